/*
 * Shows and hides a Bot in one player's tab list by sending player-info packets built from a
 * throwaway EntityPlayer. It also keeps the bot list that the case-insensitive lookups search.
 * Adding also sets a NametagEdit prefix and a BungeeTabListPlus fake player, each in its own try,
 * so a failure there leaves the packet sent.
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
import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BotUtils_1_9_R1 implements BotUtils {

    List<EntityPlayer> entityPlayers = new ArrayList<EntityPlayer>();

    @Override
    public void addBotToTabList(Bot bot, Player player) {
        GameProfile gp = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = ((CraftPlayer) player).getHandle().server;

        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);

        // The EntityPlayer only carries the profile into the packet; it is not added to the world
        // here, and world 0 just fills the constructor.
        EntityPlayer entityPlayer = new EntityPlayer(server, world, gp, manager);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER,entityPlayer);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

        // Catching Error as well as Exception also swallows the linkage error a missing
        // NametagEdit would raise, so the tab entry still stands.
        try {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
            String nametagPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.nametagedit-prefix");
            // A missing config key falls back to a fixed default prefix.
            if(nametagPrefix == null) {
                nametagPrefix = "§r";
            }
            // Turns & codes into section-sign codes, e.g. "&aBot" becomes "§aBot".
            nametagPrefix = ChatColor.translateAlternateColorCodes('&', nametagPrefix);

            NametagEdit.getApi().setPrefix(bot.getName(), nametagPrefix);

        } catch(Exception ignored) {
        } catch(Error ignored) {}

        try {
            // The removal runs first, so re-adding the same bot goes through it before a new fake
            // player is created for the server named "lobby1".
            removeBungeeTabListPlusFakePlayer(bot);
            BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().add(
                    BungeeTabListPlusAPI.getFakePlayerManager().createFakePlayer(
                            bot.getName(),
                            BungeeCord.getInstance().getServerInfo("lobby1")
                    )
            );
        } catch(Exception ignored) {
        } catch(Error ignored) {}

    }

    @Override
    public void removeBotToTabList(Bot bot, Player player) {
        GameProfile gp = new GameProfile(bot.getUUID(), bot.getName());
        MinecraftServer server = ((CraftPlayer) player).getHandle().server;

        WorldServer world = server.getWorldServer(0);
        PlayerInteractManager manager = new PlayerInteractManager(world);

        EntityPlayer entityPlayer = new EntityPlayer(server, world, gp, manager);
        // The profile matches addBotToTabList's, so REMOVE_PLAYER drops the entry with the bot's
        // UUID.
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        // The BungeeTabListPlus fake player goes with the entry.
        removeBungeeTabListPlusFakePlayer(bot);
    }

    @Override
    public Bot getBotByName(String name) {
        Bot foundBot = null;
        // There is no break, so if names differ only in case the last match wins; null if none
        // match, and a null name throws.
        for(Bot bot : bots) {
            if(bot.getName().toLowerCase().equals(name.toLowerCase())) {
                foundBot = bot;
            }
        }
        return foundBot;
    }

    @Override
    public boolean nameIsTaken(String botName) {
        boolean taken = false;

        // Stops at the first match; a null botName throws, while a bot with a null name just
        // doesn't match.
        for(Bot bot : bots) {
            // Case-insensitive match, like getBotByName.
            if(botName.equalsIgnoreCase(bot.getName())) {
                taken = true;
                break;
            }
        }
        return taken;
    }

    @Override
    public void addBot(Bot bot) {
        bots.add(bot);
    }

    @Override
    public void removeBot(Bot bot) {
        // List.remove drops only the first equal element and does nothing if bot is absent.
        bots.remove(bot);

    }
}
