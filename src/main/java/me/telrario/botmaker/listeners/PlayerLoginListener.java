/*
 * Refuses a login whose name matches any bot's name, ignoring case, so a player cannot join under
 * a bot's name; the loop stops at the first match.
 */
package me.telrario.botmaker.listeners;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {
	
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		Player player = e.getPlayer();
		for (Bot bot : BotMaker.botUtils.getBots()) {
			if (bot.getName().toLowerCase().equals(player.getName().toLowerCase())) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "Your username is already connected to this server!");
				break;
			}
 		}
	}

}
