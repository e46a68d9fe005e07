/*
 * Fills placeholder tokens in chat text for a given bot and player. setPlaceholders handles word,
 * random-number and config tokens, then passes the text through setPlayerPlaceholders and then
 * setBotPlaceholders, so player tokens are filled before bot tokens. Tokens are matched by
 * replaceAll with the (?i) flag, so their case does not matter, and each replacement string is
 * read as a regex replacement in which $ and \ are special unless quoted. Both helpers end by
 * handing the text to PlaceholderAPI.
 */
package me.telrario.botmaker.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.clip.placeholderapi.PlaceholderAPI;
import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Placeholders {

	/**
	 * Looked up once when the class is first loaded and reused for every config read below.
	 */
	private static JavaPlugin mainClassInstance = JavaPlugin.getPlugin(BotMaker.class);

	private Placeholders() {
	}

	public static String setPlaceholders(Bot bot, Player player, String message) {
		// Words come from the message text itself, split on single spaces; e.g. "hi there you"
		// gives "there you" for the second-word token and "you" for the third-word token.
		String[] words = message.split(" ");
		// ADD WORDS
		String fromSecondWord = "";
		// With fewer than two words the second-word token stays in the text unreplaced; the
		// third-word token likewise needs at least three words.
		if (words.length > 1) {
			for (int index = 1; index < words.length; index++) {
				String word = words[index];
				fromSecondWord += word + " ";
			}
			// The substring drops the trailing space the loop adds after the last word.
			message = message.replaceAll("(?i)" + "%words_from_second_word%", fromSecondWord.substring(0, fromSecondWord.length() - 1));
		}

		String fromThirdWord = "";
		if (words.length > 2) {
			for (int index = 2; index < words.length; index++) {
				String word = words[index];
				fromThirdWord += word + " ";
			}
			message = message.replaceAll("(?i)" + "%words_from_third_word%", fromThirdWord.substring(0, fromThirdWord.length() - 1));
		}

		// Each replaceAll draws one number, so every occurrence of a token gets the same value;
		// %random_int% uses the same 0 to 100 range as the token above it.
		message = message.replaceAll("(?i)" + "%random_int_between_0_and_500%", BotMaker.getRandomNumberInRange(0, 500) + "");
		message = message.replaceAll("(?i)" + "%random_int_between_0_and_100%", BotMaker.getRandomNumberInRange(0, 100) + "");
		message = message.replaceAll("(?i)" + "%random_int%", BotMaker.getRandomNumberInRange(0, 100) + "");

		// Config reads fall back to the given defaults when the key is missing.
		message = message.replaceAll("(?i)" + "%server_owner%",
				mainClassInstance.getConfig().getString("general.server-owner", "Unknown"));

		message = message.replaceAll("(?i)" + "%botmaker_prefix%",
				mainClassInstance.getConfig().getString("general.prefix", "Â§8[Â§7BotMakerÂ§8]"));

		message = message.replaceAll("(?i)" + "%server_theme%", mainClassInstance.getConfig().getString("general.server-theme", "MMORPG"));

		message = message.replaceAll("(?i)" + "%number_of_classes%",
				mainClassInstance.getConfig().getInt("general.number-of-classes", 3) + "");

		message = setBotPlaceholders(bot, setPlayerPlaceholders(player, message));

		return message;
	}

	public static String setBotPlaceholders(Bot bot, String message) {

		// With a null bot, only the random-name token and PlaceholderAPI are applied.
		if (bot != null) {
			message = message.replaceAll("(?i)" + "%bot_name%", bot.getName());
			message = message.replaceAll("(?i)" + "%bot_name_lowercase%", bot.getName().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_name_uppercase%", bot.getName().toUpperCase());
			message = message.replaceAll("(?i)" + "%bot_personality%", bot.getPersonality().name());
			message = message.replaceAll("(?i)" + "%bot_personality_lowercase%", bot.getPersonality().name().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_personality_uppercase%", bot.getPersonality().name().toUpperCase());
			message = message.replaceAll("(?i)" + "%bot_typing_speed%", bot.getTypingSpeed() + "");
			// The plain favorite-color and gender tokens give the same lowercase text as their
			// _lowercase forms.
			message = message.replaceAll("(?i)" + "%bot_favorite_color%", bot.getFavoriteColor().name().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_favorite_color_lowercase%", bot.getFavoriteColor().name().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_favorite_color_uppercase%", bot.getFavoriteColor().name().toUpperCase());
			message = message.replaceAll("(?i)" + "%bot_age%", bot.getAge() + "");
			message = message.replaceAll("(?i)" + "%bot_gender%", bot.getGender().name().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_gender_lowercase%", bot.getGender().name().toLowerCase());
			message = message.replaceAll("(?i)" + "%bot_gender_uppercase%", bot.getGender().name().toUpperCase());
		}

		// Random player
		List<String> randomBotOrPlayers = new ArrayList<String>();

		// Candidates are every online player's name followed by every bot's name, gathered even
		// when the token is absent.
		for (Player player : Bukkit.getOnlinePlayers()) {
			randomBotOrPlayers.add(player.getName());
		}

		for (Bot bot1 : BotUtils.bots) {
			randomBotOrPlayers.add(bot1.getName());
		}

		// nextInt throws when the list is empty, so at least one player or bot must exist when
		// this runs; one pick fills every occurrence.
		message = message.replaceAll("(?i)" + "%random_bot_or_player%", randomBotOrPlayers.get(BotUtils.random.nextInt(randomBotOrPlayers.size())));

		try {
			// Called with no player; any Exception or Error from PlaceholderAPI is swallowed and
			// the text is returned as it stood.
			message = PlaceholderAPI.setPlaceholders(null, message);
		} catch (Exception | Error e) {
		}

		return message;
	}

	public static String setPlayerPlaceholders(Player player, String message) {
		if (player != null) {
			message = message.replaceAll("(?i)" + "%player_name%", player.getName());
			// Display names are quoted so that $ or \ in them are inserted literally rather than
			// read as group references.
			message = message.replaceAll("(?i)" + "%player_displayName%", Matcher.quoteReplacement(player.getDisplayName()));
			message = message.replaceAll("(?i)" + "%player_nickname%", Matcher.quoteReplacement(player.getDisplayName()));

			// PART OF PLAYER NAME
			String partName = player.getName();
			// The part name is everything before the last underscore, or, if there is none, before
			// the last hyphen; e.g. Steve_Miner gives Steve, a-b_c gives a-b, and a name with
			// neither stays whole.
			int separatorIndex = partName.lastIndexOf("_");
			if (separatorIndex == -1) {
				separatorIndex = partName.lastIndexOf("-");
			}
			if (separatorIndex != -1) {
				partName = partName.substring(0, separatorIndex);
			}

			message = message.replaceAll("(?i)" + "%player_part_name%", partName);

			String partNickname = player.getDisplayName();
			separatorIndex = partNickname.lastIndexOf("_");
			if (separatorIndex == -1) {
				separatorIndex = partNickname.lastIndexOf("-");
			}
			if (separatorIndex != -1) {
				partNickname = partNickname.substring(0, separatorIndex);
			}

			message = message.replaceAll("(?i)" + "%player_part_nickname%", Matcher.quoteReplacement(partNickname));
			message = message.replaceAll("(?i)" + "%player_part_displayName%", Matcher.quoteReplacement(partNickname));

			// STRIPPED COLOR
			message = message.replaceAll("(?i)" + "%player_displayname_unformatted_lowercase%", Matcher.quoteReplacement(ChatColor.stripColor(player.getDisplayName()).toLowerCase()));
			message = message.replaceAll("(?i)" + "%player_part_displayname_unformatted_lowercase%", Matcher.quoteReplacement(ChatColor.stripColor(partNickname).toLowerCase()));

			message = message.replaceAll("(?i)" + "%player_nickname_unformatted_lowercase%", Matcher.quoteReplacement(ChatColor.stripColor(player.getDisplayName()).toLowerCase()));
			message = message.replaceAll("(?i)" + "%player_part_nickname_unformatted_lowercase%", Matcher.quoteReplacement(ChatColor.stripColor(partNickname).toLowerCase()));

			// The random choice is made only when the token is present, checked
			// case-insensitively, and one choice fills every occurrence.
			if (message.toLowerCase().contains("%player_nametype_random%")) {
				int random = BotMaker.getRandomNumberInRange(0, 4);
				switch (random) {
				case 0:
					message = message.replaceAll("(?i)" + "%player_nametype_random%", player.getName());
					break;
				case 1:
					message = message.replaceAll("(?i)" + "%player_nametype_random%", Matcher.quoteReplacement(player.getDisplayName()));
					break;
				case 2:
					message = message.replaceAll("(?i)" + "%player_nametype_random%", partName);
					break;
				case 3:
					message = message.replaceAll("(?i)" + "%player_nametype_random%", Matcher.quoteReplacement(partNickname));
					break;
				case 4:
					// This case lowercases before stripping colour codes, while the unformatted
					// tokens above strip first.
					message = message.replaceAll("(?i)" + "%player_nametype_random%", Matcher.quoteReplacement(ChatColor.stripColor(player.getDisplayName().toLowerCase())));
					break;
				}
			}
		}

		// Runs even for a null player; any Exception or Error from PlaceholderAPI is ignored and
		// the text keeps its earlier replacements.
		try {
			message = PlaceholderAPI.setPlaceholders(player, message);
		} catch (Exception | Error e) {
		}
		return message;
	}

}
