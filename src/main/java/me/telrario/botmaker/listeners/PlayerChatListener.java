/*
 * Lets bots reply to chat using rules kept in parallel lists on BotUtils, where index i ties
 * together a question, a check type, a target, a break flag, per-personality answers and an
 * optional expression. onPlayerChat normalizes the message, fills word placeholders in both
 * message and question, then picks the replying bot or bots from the target. check matches the
 * question against the message, chooses a random answer for the bot's personality and fills
 * placeholders, colors and any %calculation% result. calculate turns words into operators and
 * passes the string to a recursive-descent parser whose four methods share one position cursor.
 */
package me.telrario.botmaker.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.script.ScriptException;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;
import me.telrario.botmaker.bots.Personality;
import me.telrario.botmaker.utils.Check;
import me.telrario.botmaker.utils.CheckType;
import me.telrario.botmaker.utils.Placeholders;
import me.telrario.botmaker.utils.WorldUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerChatListener implements Listener {

	private BotUtils botUtils = BotMaker.botUtils;


	private List<String> tempBotNames = new ArrayList<String>();

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {

		Player player = e.getPlayer();

		JavaPlugin instance = JavaPlugin.getPlugin(BotMaker.class);

		// The config switch turns the feature off entirely, and players in excluded worlds never
		// get answers.
		if (!instance.getConfig().getBoolean("ai.can-answer-player-questions"))
			return;
		if (WorldUtils.isInExcludedWorld(player))
			return;

		String msg = e.getMessage();

		String message = msg.toLowerCase();
		tempBotNames.clear();

		// Lowercasing and removing ?, !, . and commas lets "Hi, Bob!" compare equal to a rule
		// written "hi bob"; ?, ! and . are escaped because replaceAll takes a regex.
		message = message.replaceAll("\\?", "");
		message = message.replaceAll("\\!", "");
		message = message.replaceAll("\\.", "");
		message = message.replaceAll(",", "");

		String[] words = message.split(" ");
		// A message of punctuation alone leaves no word, and is then read as one empty word.
		if (words.length == 0)
			words = new String[] { "" };

		// Missing words stay empty strings, e.g. "hello bob" sets w0 to "hello", w1 to "bob" and
		// w2 through w5 to "", so placeholders beyond a short message become empty.
		String w0 = words[0];
		String w1 = "";
		String w2 = "";
		String w3 = "";
		String w4 = "";
		String w5 = "";

		if (words.length > 1)
			w1 = words[1];
		if (words.length > 2)
			w2 = words[2];
		if (words.length > 3)
			w3 = words[3];
		if (words.length > 4)
			w4 = words[4];
		if (words.length > 5)
			w5 = words[5];

		// The same substitution is applied to the message so that message and question are
		// compared in the same form.
		message = message.replace("%first_word_of_message%", w0);
		message = message.replace("%second_word_of_message%", w1);
		message = message.replace("%third_word_of_message%", w2);
		message = message.replace("%fourth_word_of_message%", w3);
		message = message.replace("%fifth_word_of_message%", w4);
		message = message.replace("%sixth_word_of_message%", w5);
		message = message.replace("%last_word_of_message%", words[words.length - 1]);

		// Rules are tried in list order, and index i must refer to the same rule in every BotUtils
		// list it reads.
		for (int i = 0; i < BotUtils.botsQuestions.size(); i++) {

			String question = null;
			String check = null;
			String toAnswer = null;
			boolean break_;

			try {
				question = BotUtils.botsQuestions.get(i);
				check = BotUtils.botsQuestionsCheck.get(i);
				toAnswer = BotUtils.botsQuestionsToAnswer.get(i);
			} catch (Exception | Error e2) {
				continue;
			}

			if (question == null || check == null || toAnswer == null)
				continue;
			else
				break_ = BotUtils.botsQuestionsBreak.get(i);

			boolean passed = false;

			question = question.replace("%first_word_of_message%", w0);
			question = question.replace("%second_word_of_message%", w1);
			question = question.replace("%third_word_of_message%", w2);
			question = question.replace("%fourth_word_of_message%", w3);
			question = question.replace("%fifth_word_of_message%", w4);
			question = question.replace("%sixth_word_of_message%", w5);
			question = question.replace("%last_word_of_message%", words[words.length - 1]);
			
			// The question is normalized like the message, after its placeholders are filled, so
			// both sides lose the same punctuation and case.
			question = question.replaceAll("\\?", "");
			question = question.replaceAll("\\!", "");
			question = question.replaceAll("\\.", "");
			question = question.replaceAll(",", "");

			question = question.toLowerCase();

			// toAnswer decides who replies: the bot named by a given word of the message, one
			// random bot, or several random bots; any other value matches no case and the rule
			// produces no reply.
			switch (toAnswer) {

			case "%first_word_of_message%": {
				// If the word names no bot, check returns null and continue moves to the next rule
				// without consulting the break flag.
				Bot bot = botUtils.getBotByName(w0);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%last_word_of_message%": {
				Bot bot = botUtils.getBotByName(words[words.length - 1]);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%second_word_of_message%": {
				Bot bot = botUtils.getBotByName(w1);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%third_word_of_message%": {
				Bot bot = botUtils.getBotByName(w2);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%fourth_word_of_message%": {
				Bot bot = botUtils.getBotByName(w3);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%fifth_word_of_message%": {
				Bot bot = botUtils.getBotByName(w4);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%sixth_word_of_message%": {
				Bot bot = botUtils.getBotByName(w5);
				String answer = check(bot, question, player, i, check, message);
				if (answer == null)
					continue;
				bot.say(answer, 0);
				passed = true;
				break;
			}

			case "%random_bot%": {
				// With no bots the rule is skipped before check is called, since bot.say would
				// otherwise need a bot.
				if (botUtils.getBots().size() != 0) {
					Bot bot = null;
					if (botUtils.getBots().size() > 0)
						bot = botUtils.getRandomBot();

					String answer = check(bot, question, player, i, check, message);
					if (answer == null)
						continue;
					bot.say(answer, 0);
					passed = true;
					break;

				} else
					continue;

			}
			case "%random_bots%": {

				List<Bot> bots = new ArrayList<Bot>();

				// One bot gives one pick, two bots give both in random order, and three or more
				// give a random number of distinct picks.
				switch (BotUtils.bots.size()) {

				case 0:
					break;

				case 1: {
					// With a single bot, the random pick is that bot
					Bot bot = botUtils.getRandomBot();
					if (bot != null)
						bots.add(bot);
					break;
				}

				case 2:
					for (int o = 0; o < 2; o++) {
						Bot bot = botUtils.getRandomBot();
						// Re-draws until a bot not yet chosen comes up, so the two picks always
						// differ.
						while (bots.contains(bot))
							bot = botUtils.getRandomBot();
						bots.add(bot);
					}
					break;

				default:
					// The loop condition calls getRandomNumberInRange(1, 3) on every pass, so
					// picking stops at the first fresh draw that is not above the number already
					// chosen.
					for (int o = 0; o < BotMaker.getRandomNumberInRange(1, 3); o++) {
						Bot bot = botUtils.getRandomBot();
						while (bots.contains(bot))
							bot = botUtils.getRandomBot();
						bots.add(bot);
					}
					break;

				}

				// Each chosen bot is checked separately; a silent bot or a failed check skips only
				// that bot, and passed becomes true if any of them replied.
				for (Bot b : bots) {
					String answer = check(b, question, player, i, check, message);
					if (answer == null)
						continue;
					b.say(answer, 0);
					passed = true;
				}

				break;

			}

			}

			// A rule with its break flag set ends the search only if some bot actually replied;
			// otherwise later rules are still tried.
			if (break_ && passed)
				return;

			continue;

		}

	}

	/**
	 * Returns the reply text for bot under rule i, or null when there is no bot, the bot is SILENT
	 * or the question does not match the message.
	 */
	private String check(Bot bot, String question, Player player, int i, String check, String message) {

		if (bot == null)
			return null;
		if (bot.getPersonality().equals(Personality.SILENT))
			return null;

		question = Placeholders.setPlaceholders(bot, player, question);

		// check must name a CheckType constant, looked up in upper case, and both the question and
		// the message get this bot's placeholders before they are compared.
		if (!Check.check(question, CheckType.valueOf(check.toUpperCase()),
				Placeholders.setPlaceholders(bot, player, message)))
			return null;

		// Rule i maps each personality name to its answer list, and one entry is picked at random
		// with BotUtils.random.
		HashMap<String, List<String>> answers = BotUtils.botsAnswers.get(i);

		String answer = answers.get(bot.getPersonality().name())
				.get(BotUtils.random.nextInt(answers.get(bot.getPersonality().name()).size()));

		answer = Placeholders.setPlaceholders(bot, player, answer);
		answer = ChatColor.translateAlternateColorCodes('&', answer);

		if (answer.contains("%calculation%")) {
			String toCalculate = BotUtils.botsQuestionsToCalculate.get(i);
			if (toCalculate != null) {
				// The placeholder is replaced only when rule i has an expression; otherwise
				// %calculation% stays in the reply as written.
				answer = answer.replaceAll("%calculation%", calculate(bot, player, toCalculate));
			}
		}

		return answer;

	}

	/**
	 * Evaluates an expression written in words, e.g. "2 plus 3 x 4" becomes "2+3*4", evaluates to
	 * 14.0 and is returned as "14".
	 */
	private String calculate(Bot bot, Player player, String toCalculate) {

		toCalculate = Placeholders.setPlaceholders(bot, player, toCalculate);

		toCalculate = toCalculate.replaceAll(" ", "");

		// Words that contain an 'e' ("divided by", "multiplied by") must be replaced before the
		// bare "e" substitution below, or their letters would be swapped out first. The spaces are
		// already removed, so they are matched without theirs.
		toCalculate = toCalculate.replaceAll("(?i)plus", "+");
		toCalculate = toCalculate.replaceAll("(?i)minus", "-");
		toCalculate = toCalculate.replaceAll("(?i)dividedby", "/");
		toCalculate = toCalculate.replaceAll("(?i)multipliedby", "*");
		toCalculate = toCalculate.replaceAll("(?i)pi", Math.PI + "");
		toCalculate = toCalculate.replaceAll("(?i)e", Math.E + "");

		// Runs after the word replacements, so "3x4" becomes "3*4".
		toCalculate = toCalculate.replaceAll("(?i)x", "*");

		toCalculate = toCalculate.replaceAll(" ", "");

		String result = "";
		try {
			double value = evaluate(toCalculate);
			// Whole values below 1e15 in size print without a decimal part, e.g. 14.0 as "14";
			// fractions, NaN, infinities and larger values keep Double's form, e.g. "7/2" gives
			// "3.5".
			if (!Double.isInfinite(value) && value == Math.rint(value) && Math.abs(value) < 1e15)
				result = String.valueOf((long) value);
			else
				result = String.valueOf(value);
		} catch (ScriptException e) {
			// Any parse error turns the result into the text NaN rather than dropping the reply.
			result = "NaN";
		}

		return result;

	}

	/**
	 * Parses the whole string through a one-element array used as a shared cursor; leftover input
	 * throws, e.g. "2)" stops with the cursor at 1, short of the length 2.
	 */
	private static double evaluate(String expr) throws ScriptException {
		int[] pos = { 0 };
		double value = parseSum(expr, pos);
		if (pos[0] != expr.length())
			throw new ScriptException("Unexpected character at " + pos[0]);
		return value;
	}

	/**
	 * Lowest precedence: + and - are applied left to right, so "8-3-2" gives 3.
	 */
	private static double parseSum(String s, int[] pos) throws ScriptException {
		double value = parseProduct(s, pos);
		while (pos[0] < s.length()) {
			char c = s.charAt(pos[0]);
			if (c == '+') {
				pos[0]++;
				value += parseProduct(s, pos);
			} else if (c == '-') {
				pos[0]++;
				value -= parseProduct(s, pos);
			} else
				break;
		}
		return value;
	}

	/**
	 * *, / and % bind tighter than + and -, so "2+3*4" gives 14; % is Java's floating-point
	 * remainder, e.g. "7%3" gives 1.
	 */
	private static double parseProduct(String s, int[] pos) throws ScriptException {
		double value = parseFactor(s, pos);
		while (pos[0] < s.length()) {
			char c = s.charAt(pos[0]);
			if (c == '*') {
				pos[0]++;
				value *= parseFactor(s, pos);
			} else if (c == '/') {
				pos[0]++;
				value /= parseFactor(s, pos);
			} else if (c == '%') {
				pos[0]++;
				value %= parseFactor(s, pos);
			} else
				break;
		}
		return value;
	}

	/**
	 * Handles unary signs recursively, so "--2" gives 2, then parenthesized sums and unsigned
	 * decimal numbers; anything else throws.
	 */
	private static double parseFactor(String s, int[] pos) throws ScriptException {
		if (pos[0] >= s.length())
			throw new ScriptException("Unexpected end of expression");
		char c = s.charAt(pos[0]);
		if (c == '+') {
			pos[0]++;
			return parseFactor(s, pos);
		}
		if (c == '-') {
			pos[0]++;
			return -parseFactor(s, pos);
		}
		if (c == '(') {
			pos[0]++;
			double value = parseSum(s, pos);
			if (pos[0] >= s.length() || s.charAt(pos[0]) != ')')
				throw new ScriptException("Missing closing parenthesis");
			pos[0]++;
			return value;
		}
		int start = pos[0];
		// Consumes a run of digits and dots; a malformed run such as "1.2.3" fails in parseDouble
		// and is reported as an invalid number.
		while (pos[0] < s.length() && (Character.isDigit(s.charAt(pos[0])) || s.charAt(pos[0]) == '.'))
			pos[0]++;
		if (start == pos[0])
			throw new ScriptException("Unexpected character at " + start);
		try {
			return Double.parseDouble(s.substring(start, pos[0]));
		} catch (NumberFormatException e) {
			throw new ScriptException("Invalid number at " + start);
		}
	}

}
