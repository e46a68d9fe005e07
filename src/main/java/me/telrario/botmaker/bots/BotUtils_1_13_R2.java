/*
 * Puts bots into one player's tab list on a 1.13 server and keeps a case-insensitive registry of
 * bots in bots. addBotToTabList builds a player entity from the bot's UUID and name and sends an
 * ADD_PLAYER info packet. It then sets a NametagEdit prefix from the plugin config and registers a
 * BungeeTabListPlus fake player, each in its own try so one failing does not stop the other.
 * removeBotToTabList rebuilds the entity to send REMOVE_PLAYER. addBot and removeBot change bots,
 * and the lookups only read it.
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
import net.minecraft.server.v1_13_R2.DimensionManager;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R2.PlayerInteractManager;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BotUtils_1_13_R2 implements BotUtils {
    List<EntityPlayer> entityPlayers = new ArrayList<>();

    /**
     * The player must be a CraftPlayer, or the cast throws ClassCastException. The entity only
     * fills the packet and is not added to the world here. The packet goes to this one player, so
     * this call shows the entry to nobody else.
     */
    @Override
    public void addBotToTabList(final Bot bot, final Player player) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        // The server and its overworld are taken from the given player's own handle rather than
        // from a static server lookup.
        MinecraftServer server = ((CraftPlayer)player).getHandle().server;
        WorldServer world = server.getWorldServer(DimensionManager.OVERWORLD);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,entityPlayer);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        // Catching Error as well as Exception also swallows linkage errors such as
        // NoClassDefFoundError, so the tab packet already sent stands even if NametagEdit is
        // absent or the config read fails.
        try {
            String nametagEditPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.nametagedit-prefix");
            // A missing config key falls back to "§r". translateAlternateColorCodes then turns '&'
            // codes into '§' codes, so "&a" becomes "§a".
            if(nametagEditPrefix == null) {
                nametagEditPrefix = "§r";
            }
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&',nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(),nametagEditPrefix);
        }catch (Exception | Error ignored) {}
        // removeBungeeTabListPlusFakePlayer runs before the new fake player, tied to the server
        // info named "lobby1", is added. A failure here is swallowed too and does not undo the
        // packet or the prefix.
        try {
            removeBungeeTabListPlusFakePlayer(bot);
            BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(
                    BungeeTabListPlusAPI.getFakePlayerManager()
                            .createFakePlayer(
                                    bot.getName(),
                                    BungeeCord.getInstance().getServerInfo("lobby1")
                            )
            );
        }catch (Exception | Error ignored) {}
    }

    /**
     * Unlike addBotToTabList, removeBungeeTabListPlusFakePlayer is outside any try here, so
     * anything it throws reaches the caller.
     */
    @Override
    public void removeBotToTabList(Bot bot, Player player) {
        // Nothing from addBotToTabList is kept, so a fresh entity with the same UUID and name
        // stands in for it. Only this player's tab entry is removed; the prefix stays.
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = ((CraftPlayer)player).getHandle().server;
        WorldServer world = server.getWorldServer(DimensionManager.OVERWORLD);
        PlayerInteractManager manager = new PlayerInteractManager(world);
        EntityPlayer entityPlayer = new EntityPlayer(server,world,profile,manager);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,entityPlayer);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        // The BungeeTabListPlus fake player goes with the entry.
        removeBungeeTabListPlusFakePlayer(bot);
    }

    /**
     * Compares lowercased names and keeps scanning after a match, so if two bots differ only in
     * case the last one in bots wins. Returns null when none matches. A null name throws
     * NullPointerException once bots has an element.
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
     * Stops at the first match. Returns false when bots is empty.
     */
    @Override
    public boolean nameIsTaken(String botName) {
        boolean b = false;
        // The comparison ignores case, so "Bot" and "bot" count as the same name here.
        for (Bot bot : bots) {
            if(botName.equalsIgnoreCase(bot.getName())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * No duplicate check is made here; nameIsTaken is the separate check for that.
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
