/*
 * Shows bots in one player's tab list on a 1.8 server and keeps a case-insensitive registry of
 * bots in bots. addBotToTabList builds a player entity from the bot's UUID and name in world 0 of
 * the static server instance and sends a player-info packet. It then sets a NametagEdit prefix
 * from the config and registers a BungeeTabListPlus fake player, each in its own try.
 * removeBotToTabList rebuilds the entity to send REMOVE_PLAYER. The action values are nested in
 * PacketPlayOutPlayerInfo in this server version.
 */
package me.telrario.botmaker.bots;

import codecrafter47.bungeetablistplus.api.bungee.BungeeTabListPlusAPI;

import com.mojang.authlib.GameProfile;
import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.telrario.botmaker.BotMaker;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BotUtils_1_8_R2 implements BotUtils {
    List<EntityPlayer> entityPlayers = new ArrayList<>();

    @Override
    public void addBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);

        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,entityPlayer);

        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);

        // Exception and Error are both swallowed, including linkage errors when NametagEdit is
        // absent, so the fake player step below still runs.
        try {
            ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
            String nametagEditPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.nametagedit-prefix");
            // A missing config key falls back to "§r". '&' codes are then turned into '§' codes,
            // so "&a" becomes "§a".
            if(nametagEditPrefix == null)
                nametagEditPrefix = "§r";
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&',nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(),nametagEditPrefix);

        } catch (Exception | Error e) {
        }
        // The old fake player is removed before a new one for the server info "lobby1" is added.
        // Failures are swallowed and undo nothing done above.
        try {
            removeBungeeTabListPlusFakePlayer(bot);
            BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(
                    BungeeTabListPlusAPI.getFakePlayerManager()
                            .createFakePlayer(
                                    bot.getName(),
                                    BungeeCord.getInstance().getServerInfo("lobby1")
                            )
            );
        } catch (Exception | Error e) {
        }
    }

    /**
     * removeBungeeTabListPlusFakePlayer is outside any try here, so anything it throws reaches the
     * caller.
     */
    @Override
    public void removeBotToTabList(Bot bot, Player p) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);

        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,entityPlayer);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
        // The BungeeTabListPlus fake player goes with the entry.
        removeBungeeTabListPlusFakePlayer(bot);
    }

    /**
     * Lowercases both sides and keeps scanning after a match, so the last case-insensitive match
     * in bots is returned, or null if there is none. A null name throws once bots has an element.
     */
    @Override
    public Bot getBotByName(String name) {
        Bot b = null;
        for (Bot bot : bots) {
            if(bot.getName().toLowerCase().equals(name.toLowerCase())) b = bot;
        }
        return b;
    }

    /**
     * Stops at the first match and returns false for an empty bots.
     */
    @Override
    public boolean nameIsTaken(String botName) {
        boolean b = false;
        for (Bot bot : bots) {
            // The comparison ignores case, so "Bot" and "bot" are the same name here.
            if(botName.equalsIgnoreCase(bot.getName())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * No duplicate check is made; nameIsTaken is the separate check.
     */
    @Override
    public void addBot(Bot bot) {
        bots.add(bot);
    }

    /**
     * Only bots changes; the tab entry, prefix and fake player stay.
     */
    @Override
    public void removeBot(Bot bot) {
        bots.remove(bot);
    }
}
