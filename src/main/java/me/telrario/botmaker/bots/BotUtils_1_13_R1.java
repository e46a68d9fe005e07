/*
 * Makes a bot appear in or vanish from one player's tab list, and stores the shared Bot list,
 * which is looked up by name ignoring case. Both tab-list paths turn the bot's UUID and name into
 * an unspawned player entity and send it as a player-info packet over the player's connection.
 * After the ADD_PLAYER packet is sent, the NametagEdit prefix and the BungeeTabListPlus fake
 * player each run in their own try. A failure in one therefore does not stop the other.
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
import net.minecraft.server.v1_13_R1.EntityPlayer;
import net.minecraft.server.v1_13_R1.MinecraftServer;
import net.minecraft.server.v1_13_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_13_R1.PlayerInteractManager;
import net.minecraft.server.v1_13_R1.WorldServer;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BotUtils_1_13_R1 implements BotUtils {

    List<EntityPlayer> entityPlayers = new ArrayList<EntityPlayer>();

    @Override
    public void addBotToTabList(Bot bot, Player player) {
        GameProfile profile = new GameProfile(bot.getUUID(), bot.getName());

        MinecraftServer mcserver = ((CraftPlayer) player).getHandle().server;

        // The entity exists only to fill the packet, so world 0 is passed just because the
        // constructor needs one.
        WorldServer world = mcserver.getWorldServer(0);
        PlayerInteractManager plim = new PlayerInteractManager(world);
        EntityPlayer npc = new EntityPlayer(mcserver, world, profile, plim);

        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

        // Catching Error too means a missing NametagEdit, surfacing as a NoClassDefFoundError, is
        // swallowed like any other failure.
        try {
            String nametagEditPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.nametagedit-prefix");
            // A missing config key yields null, replaced by a fixed default; & codes are
            // translated into colour codes before the prefix is set for the bot's name.
            if (nametagEditPrefix == null) {
                nametagEditPrefix = "§r";
            }
            nametagEditPrefix = ChatColor.translateAlternateColorCodes('&', nametagEditPrefix);
            NametagEdit.getApi().setPrefix(bot.getName(), nametagEditPrefix);
        } catch (Exception | Error ex1) {
            //ignore
        }

        // If removing the old fake player throws, the add for the BungeeCord server named lobby1
        // is skipped, and the failure is discarded.
        try {
            removeBungeeTabListPlusFakePlayer(bot);
            BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(BungeeTabListPlusAPI.getFakePlayerManager().createFakePlayer(bot.getName(), BungeeCord.getInstance().getServerInfo("lobby1")));
        } catch (Exception | Error ex) {
            //ignore
        }
    }

    @Override
    public void removeBotToTabList(Bot bot, Player bukkitPlayer) {
        GameProfile gameProfile = new GameProfile(bot.getUUID(), bot.getName());

        // The server comes from the static getServer call, not from the player's handle as in
        // addBotToTabList; the player supplies only the connection.
        MinecraftServer mcServer = MinecraftServer.getServer();
        WorldServer worldServer = mcServer.getWorldServer(0);
        PlayerInteractManager playerInteractManager = new PlayerInteractManager(worldServer);
        EntityPlayer npc = new EntityPlayer(mcServer, worldServer, gameProfile, playerInteractManager);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, npc);

        CraftPlayer craftPlayer = (CraftPlayer) bukkitPlayer;
        EntityPlayer entityPlayer = craftPlayer.getHandle();
        entityPlayer.playerConnection.sendPacket(packet);
        // The BungeeTabListPlus fake player goes with the entry.
        removeBungeeTabListPlusFakePlayer(bot);
    }

    @Override
    public Bot getBotByName(String name) {
        Bot found = null;
        // With no break, the last bot in list order whose name matches ignoring case is returned;
        // null if none does.
        for (Bot bot : bots) {
            if (bot.getName().toLowerCase().equals(name.toLowerCase())) {
                found = bot;
            }
        }
        return found;
    }

    @Override
    public boolean nameIsTaken(String botName) {
        // Starts false, so an empty list reports the name as free; the loop stops at the first
        // match.
        boolean taken = false;

        for (Bot bot : bots) {
            // The match ignores case, like getBotByName.
            if (botName.equalsIgnoreCase(bot.getName())) {
                taken = true;
                break;
            }
        }
        return taken;
    }

    @Override
    public void addBot(Bot bot) {
        // No duplicate or taken-name check happens here, so uniqueness depends on calling
        // nameIsTaken first.
        bots.add(bot);
    }

    @Override
    public void removeBot(Bot bot) {
        bots.remove(bot);
    }
}
