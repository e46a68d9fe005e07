/*
 * Shows bots in one player's tab list on a 1.7 server and keeps a case-insensitive registry of
 * bots in bots. addBotToTabList builds a player entity from the bot's UUID and name in world 0 of
 * the static server instance and sends the packet made by PacketPlayOutPlayerInfo.addPlayer.
 * removeBotToTabList does the same with removePlayer. The NametagEdit prefix and the
 * BungeeTabListPlus fake player share one try block, so a failure while setting the prefix also
 * skips the fake player.
 */
package me.telrario.botmaker.bots;

import codecrafter47.bungeetablistplus.api.bungee.BungeeTabListPlusAPI;

import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;
import java.util.List;

import me.telrario.botmaker.BotMaker;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BotUtils_1_7_R4 implements BotUtils {
    List<EntityPlayer> entityPlayers = new ArrayList<>();
    /**
     * The cast requires a CraftPlayer. The player is only the packet's recipient; the server and
     * world come from MinecraftServer.getServer() and index 0, not from the player.
     */
    @Override
    public void addBotToTabList(Bot bot,Player player) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);
        PacketPlayOutPlayerInfo packet = PacketPlayOutPlayerInfo.addPlayer(entityPlayer);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

        // Exception and Error are both swallowed, including linkage errors when a plugin class is
        // absent. The tab packet above was already sent and stays.
        try {
            String nametagEditPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.nametagedit-prefix");
            // A missing config key falls back to "§r". '&' codes are then turned into '§' codes,
            // so "&a" becomes "§a".
            if(nametagEditPrefix == null) {
                nametagEditPrefix = "§r";
            }
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&',nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(),nametagEditPrefix);
            // Reached only if the prefix steps succeeded. The old fake player is removed before a
            // new one for the server info "lobby1" is added.
            removeBungeeTabListPlusFakePlayer(bot);
            BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(BungeeTabListPlusAPI.getFakePlayerManager().createFakePlayer(bot.getName(),BungeeCord.getInstance().getServerInfo("lobby1")));
        }catch (Exception | Error ignored) {}
    }

    /**
     * removeBungeeTabListPlusFakePlayer is outside any try here, so anything it throws reaches the
     * caller.
     */
    @Override
    public void removeBotToTabList(Bot bot, Player player) {
        // A fresh entity with the same UUID and name stands in for the one built on add. The
        // prefix stays as it is.
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = MinecraftServer.getServer();
        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);
        PacketPlayOutPlayerInfo packet = PacketPlayOutPlayerInfo.removePlayer(entityPlayer);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        // The BungeeTabListPlus fake player goes with the entry.
        removeBungeeTabListPlusFakePlayer(bot);
    }

    /**
     * Lowercases both sides and keeps scanning after a match, so the last case-insensitive match
     * in bots is returned, or null if there is none.
     */
    @Override
    public Bot getBotByName(String name) {
        Bot b = null;
        for (Bot bot : bots) {
            if(bot.getName().toLowerCase().equals(name.toLowerCase())) b = bot;
        }
        return b;
    }

    @Override
    public boolean nameIsTaken(String botName) {
        boolean b = false;
        for (Bot bot : bots) {
            // The comparison ignores case, like getBotByName.
            if(botName.equalsIgnoreCase(bot.getName())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * No duplicate check is made; callers that need unique names use nameIsTaken first.
     */
    @Override
    public void addBot(Bot bot) {
        bots.add(bot);
    }

    /**
     * Only bots changes; the tab entry, prefix and fake player are left as they are.
     */
    @Override
    public void removeBot(Bot bot) {
        bots.remove(bot);
    }

}
