/*
 * Runs when a player joins: it may add every bot to the newcomer's tab list, tells operators
 * whether an update was found, and has some bots greet the player. Greetings come from the config,
 * keyed by event and by each chosen bot's personality, and pass through
 * Placeholders.setPlaceholders before the bot says them.
 */
package me.telrario.botmaker.listeners;

import java.util.ArrayList;
import java.util.List;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;
import me.telrario.botmaker.utils.Placeholders;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerJoinListener implements Listener {

	/**
	 * Read once when the listener is created, so BotMaker.botUtils must already be set by then; a
	 * later reassignment of that static field is not seen here.
	 */
	private BotUtils botUtils = BotMaker.botUtils;

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// Each existing bot is added to this one player's tab list only when ai.visible-in-tablist
		// is true.
		if (JavaPlugin.getPlugin(BotMaker.class).getConfig().getBoolean("ai.visible-in-tablist")) {
			for (Bot bot : botUtils.getBots()) {
				botUtils.addBotToTabList(bot, player);
			}
		}
		if (player.isOp()) {
			if (JavaPlugin.getPlugin(BotMaker.class).hasUpdate) {
				player.sendMessage(BotMaker.getPluginPrefix() + ChatColor.RESET
						+ " An update is available! [" + JavaPlugin.getPlugin(BotMaker.class).oldVersion + "] -> ["
						+ JavaPlugin.getPlugin(BotMaker.class).newVersion + "]");
			} else {
				player.sendMessage(BotMaker.getPluginPrefix() + ChatColor.RESET + " BotMaker is up-to-date!");
			}
		}

		// SEND MESSAGE
		if (!player.hasPlayedBefore()
				&& JavaPlugin.getPlugin(BotMaker.class).getConfig().getBoolean("events-messages.events.new-player.enabled")) {
			// Reached only for a first-time player with new-player messages enabled; a first-time
			// player with that event off falls through to the player-join branch below.
			List<Bot> bots = new ArrayList<Bot>();

			// No bots means no greeting; one or two bots give one greeter, and three or more give
			// a varying number.
			switch (botUtils.getBots().size()) {
			case 0:
				break;
			case 1:
				bots.add(botUtils.getRandomBot());
				break;
			case 2:
				// With exactly two bots this loop makes a single pass.
				for (int i = 0; i < 1; i++) {
					Bot bot = botUtils.getRandomBot();
					// Redraws until the bot is not yet in the list, so no bot greets twice.
					while (bots.contains(bot)) {
						bot = botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			default:
				// The upper bound is drawn again each time the condition is tested, so the number
				// of passes varies from join to join.
				for (int i = 0; i < BotMaker.getRandomNumberInRange(1, 3); i++) {
					Bot bot = botUtils.getRandomBot();
					while (bots.contains(bot)) {
						bot = botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			}

			for (Bot bot : bots) {
				// A personality with no answers list, or an empty one, leaves that bot silent;
				// otherwise one answer is picked at random.
				List<String> possibleAnswers = JavaPlugin.getPlugin(BotMaker.class).getConfig()
						.getStringList("events-messages.events.new-player.personality." + bot.getPersonality() + ".answers");
				if (possibleAnswers.isEmpty()) {
					continue;
				}
				String answer = possibleAnswers.get(BotUtils.random.nextInt(possibleAnswers.size()));

				answer = Placeholders.setPlaceholders(bot, player, answer);

				bot.say(answer, 0);

			}

			return;
		} else if (JavaPlugin.getPlugin(BotMaker.class).getConfig().getBoolean("events-messages.events.player-join.enabled")) {
			List<Bot> bots = new ArrayList<Bot>();

			switch (botUtils.getBots().size()) {
			case 0:
				break;
			case 1:
				bots.add(botUtils.getRandomBot());
				break;
			case 2:
				for (int i = 0; i < 1; i++) {
					Bot bot = botUtils.getRandomBot();
					while (bots.contains(bot)) {
						bot = botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			default:
				for (int i = 0; i < BotMaker.getRandomNumberInRange(1, 3); i++) {
					Bot bot = botUtils.getRandomBot();
					while (bots.contains(bot)) {
						bot = botUtils.getRandomBot();
					}
					bots.add(bot);
				}
				break;
			}

			for (Bot bot : bots) {
				List<String> possibleAnswers = JavaPlugin.getPlugin(BotMaker.class).getConfig()
						.getStringList("events-messages.events.player-join.personality." + bot.getPersonality() + ".answers");
				if (possibleAnswers.isEmpty()) {
					continue;
				}
				String answer = possibleAnswers.get(BotUtils.random.nextInt(possibleAnswers.size()));

				answer = Placeholders.setPlaceholders(bot, player, answer);

				bot.say(answer, 0);

			}

			return;
		}

	}

}
