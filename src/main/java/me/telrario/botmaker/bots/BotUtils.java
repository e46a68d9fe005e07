/*
 * Builds and runs the bot population, shared by every implementer through interface fields that
 * are implicitly static. init loads name, personality, color, message and question data from
 * names.yml and the plugin config into those shared lists. It then generates the bots and starts
 * three repeating main-thread tasks for deaths, chat and join/leave. generateDiscussion turns a
 * bot's configured message into chat text and makes other bots answer it. Implementers provide the
 * tab-list and bot-registry methods declared at the end, which init and its tasks call.
 */
package me.telrario.botmaker.bots;

import codecrafter47.bungeetablistplus.api.bungee.BungeeTabListPlusAPI;

import hu.montlikadani.tablist.API.TabListAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.api.BotCreateEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public interface BotUtils {

	/**
	 * Interface fields are public static final, so every implementer reads and changes this same
	 * list of bots that are currently present.
	 */
	List<Bot> bots = new ArrayList<>();
	/**
	 * Keyed lists filled by init: names and their UUIDs, used names and UUIDs, colors, weighted
	 * personalities, and four index-aligned lists for each talking personality.
	 */
	Map<String, LinkedList<String>> listVariables = new HashMap<>();
	/**
	 * Each question occupies the same index in all six question lists, so a maintainer adding a
	 * field must append it in getBotQuestions at that index.
	 */
	List<String> botsQuestions = new ArrayList<String>();
	List<String> botsQuestionsCheck = new ArrayList<String>();
	/**
	 * Each entry maps an answer key under a question's answers section to that key's string list.
	 */
	List<HashMap<String, List<String>>> botsAnswers = new ArrayList<HashMap<String, List<String>>>();
	List<String> botsQuestionsToAnswer = new ArrayList<String>();
	List<String> botsQuestionsToCalculate = new ArrayList<String>();
	List<Boolean> botsQuestionsBreak = new ArrayList<Boolean>();
	Random random = new Random();
	JavaPlugin mainClassInstance = JavaPlugin.getPlugin(BotMaker.class);
	int REACTION_TIME = 14;

	default List<Bot> getBots() {
		return bots;
	}

	default int getNumberOfClasses() {
		return mainClassInstance.getConfig().getInt("general.number-of-classes");
	}

	/**
	 * Must run before any generate method, because they index into lists that only this task
	 * fills; the work happens off the main thread and then hands the repeating tasks to the main
	 * thread.
	 */
	default void init() {
		Bukkit.getScheduler().runTaskAsynchronously(mainClassInstance, new Runnable() {

			@Override
			public void run() {
				BufferedReader reader;

				// Clearing and re-putting every list makes a second init start from empty name,
				// UUID and used-name lists.
				listVariables.clear();
				listVariables.put("botNames", new LinkedList<String>());

				listVariables.put("personalities", new LinkedList<String>());
				listVariables.put("botUUIDs", new LinkedList<String>());
				listVariables.put("usedBotUUIDs", new LinkedList<String>());
				listVariables.put("usedBotNames", new LinkedList<String>());
				listVariables.put("colors", new LinkedList<String>());
				listVariables.get("colors").clear();
				listVariables.get("colors").add("GREEN");

				listVariables.get("colors").add("RED");

				listVariables.get("colors").add("BROWN");

				listVariables.get("colors").add("BLACK");

				listVariables.get("colors").add("PURPLE");

				listVariables.get("colors").add("BLUE");

				listVariables.get("colors").add("WHITE");

				listVariables.get("colors").add("PINK");

				listVariables.get("colors").add("ORANGE");

				listVariables.put("POLITE_messages", new LinkedList<String>());
				listVariables.put("POLITE_serverTheme", new LinkedList<String>());
				listVariables.put("POLITE_toAnswer", new LinkedList<String>());
				listVariables.put("POLITE_answerType", new LinkedList<String>());
				listVariables.put("KING_OF_COMMUNITY_messages", new LinkedList<String>());
				listVariables.put("KING_OF_COMMUNITY_serverTheme", new LinkedList<String>());
				listVariables.put("KING_OF_COMMUNITY_toAnswer", new LinkedList<String>());
				listVariables.put("KING_OF_COMMUNITY_answerType", new LinkedList<String>());
				listVariables.put("IDIOT_messages", new LinkedList<String>());
				listVariables.put("IDIOT_serverTheme", new LinkedList<String>());
				listVariables.put("IDIOT_toAnswer", new LinkedList<String>());
				listVariables.put("IDIOT_answerType", new LinkedList<String>());
				listVariables.put("GAMER_messages", new LinkedList<String>());
				listVariables.put("GAMER_serverTheme", new LinkedList<String>());
				listVariables.put("GAMER_toAnswer", new LinkedList<String>());
				listVariables.put("GAMER_answerType", new LinkedList<String>());
				listVariables.put("RAGEQUITTER_messages", new LinkedList<String>());
				listVariables.put("RAGEQUITTER_serverTheme", new LinkedList<String>());
				listVariables.put("RAGEQUITTER_toAnswer", new LinkedList<String>());
				listVariables.put("RAGEQUITTER_answerType", new LinkedList<String>());
				listVariables.put("MEDIUM_YOUTUBER_messages", new LinkedList<String>());
				listVariables.put("MEDIUM_YOUTUBER_serverTheme", new LinkedList<String>());
				listVariables.put("MEDIUM_YOUTUBER_toAnswer", new LinkedList<String>());
				listVariables.put("MEDIUM_YOUTUBER_answerType", new LinkedList<String>());

				// Personalities are drawn uniformly from this list, so repeats set the odds: 24
				// entries, so GAMER comes up 6 in 24 (25%) and RAGEQUITTER 1 in 24.
				listVariables.get("personalities").clear();
				listVariables.get("personalities").add("SILENT");
				listVariables.get("personalities").add("SILENT");
				listVariables.get("personalities").add("SILENT");

				listVariables.get("personalities").add("POLITE");
				listVariables.get("personalities").add("POLITE");
				listVariables.get("personalities").add("POLITE");
				listVariables.get("personalities").add("POLITE");

				listVariables.get("personalities").add("KING_OF_COMMUNITY");
				listVariables.get("personalities").add("KING_OF_COMMUNITY");
				listVariables.get("personalities").add("KING_OF_COMMUNITY");
				listVariables.get("personalities").add("KING_OF_COMMUNITY");

				listVariables.get("personalities").add("IDIOT");
				listVariables.get("personalities").add("IDIOT");
				listVariables.get("personalities").add("IDIOT");
				listVariables.get("personalities").add("IDIOT");
				listVariables.get("personalities").add("IDIOT");

				listVariables.get("personalities").add("GAMER");
				listVariables.get("personalities").add("GAMER");
				listVariables.get("personalities").add("GAMER");
				listVariables.get("personalities").add("GAMER");
				listVariables.get("personalities").add("GAMER");
				listVariables.get("personalities").add("GAMER");

				listVariables.get("personalities").add("RAGEQUITTER");

				listVariables.get("personalities").add("MEDIUM_YOUTUBER");

				File nameFile = new File(mainClassInstance.getDataFolder(), "names.yml");

				if (!nameFile.exists()) {
					try {
						nameFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				int bufferSize = 1024 * 1024;
				String line;
				reader = null;
				try {
					reader = new BufferedReader(
							new FileReader(nameFile), bufferSize);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				try {
					// Reading stops at the first empty line, so names after a blank line in
					// names.yml are never loaded.
					while ((line = reader.readLine()) != null && line.length() > 0) {
						if (!line.equals("\n")) {
							listVariables.get("botNames").add(line);
							// botUUIDs is filled in step with botNames, one offline-player UUID
							// per name.
							listVariables.get("botUUIDs").add(Bukkit.getOfflinePlayer(line).getUniqueId().toString());
						}
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Each call refills that personality's four lists from the
				// bot-messages.personalities section of the same name.
				getBotMessages(listVariables.get("POLITE_messages"), listVariables.get("POLITE_toAnswer"),
						listVariables.get("POLITE_answerType"), listVariables.get("POLITE_serverTheme"), "POLITE");

				getBotMessages(listVariables.get("KING_OF_COMMUNITY_messages"),
						listVariables.get("KING_OF_COMMUNITY_toAnswer"), listVariables.get("KING_OF_COMMUNITY_answerType"),
						listVariables.get("KING_OF_COMMUNITY_serverTheme"), "KING_OF_COMMUNITY");

				getBotMessages(listVariables.get("IDIOT_messages"), listVariables.get("IDIOT_toAnswer"),
						listVariables.get("IDIOT_answerType"), listVariables.get("IDIOT_serverTheme"), "IDIOT");

				getBotMessages(listVariables.get("GAMER_messages"), listVariables.get("GAMER_toAnswer"),
						listVariables.get("GAMER_answerType"), listVariables.get("GAMER_serverTheme"), "GAMER");

				getBotMessages(listVariables.get("RAGEQUITTER_messages"), listVariables.get("RAGEQUITTER_toAnswer"),
						listVariables.get("RAGEQUITTER_answerType"), listVariables.get("RAGEQUITTER_serverTheme"),
						"RAGEQUITTER");

				getBotMessages(listVariables.get("MEDIUM_YOUTUBER_messages"),
						listVariables.get("MEDIUM_YOUTUBER_toAnswer"), listVariables.get("MEDIUM_YOUTUBER_answerType"),
						listVariables.get("MEDIUM_YOUTUBER_serverTheme"), "MEDIUM_YOUTUBER");
				getBotQuestions(botsQuestions, botsQuestionsCheck, botsAnswers, botsQuestionsToAnswer,
						botsQuestionsToCalculate, botsQuestionsBreak);

				generateBots();

				// This snapshot of the starting bots is what the join/leave task draws from, so a
				// bot removed from the live list can still be chosen and rejoin later.
				final List<Bot> botsCopy = new ArrayList<Bot>();
				getBots().forEach(botsCopy::add);
				final int messageFrequency = mainClassInstance.getConfig().getInt("chat.message-frequency-bots");
				final int joinQuitFrequency = mainClassInstance.getConfig().getInt("chat.join-leave-frequency-bots");
				final int deathFrequency = mainClassInstance.getConfig().getInt("chat.death-frequency-bots");

				// Floored to 1 so the period division below never divides by zero when no bots
				// were generated.
				int botSize = getBots().size();
				if (botSize == 0)
					botSize = 1;
				final int botSizeCopy = botSize;

				// Delayed 5 ticks and run on the main thread, where the repeating tasks are
				// registered.
				Bukkit.getScheduler().runTaskLater(mainClassInstance, new Runnable() {

					@Override
					public void run() {
						// Delay and period are 1000 / bots * frequency ticks with integer
						// division: 10 bots and frequency 5 give 100 * 5 = 500 ticks (about 25
						// seconds at 20 ticks per second). More bots therefore means more frequent
						// events.
						Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(BotMaker.class),
								new Runnable() {

									@Override
									public void run() {

										// Guards getRandomBot, whose nextInt would throw on an
										// empty list.
										if (getBots().isEmpty())
											return;
										Bot bot = getRandomBot();
										bot.die();

									}
								}, 1000 / botSizeCopy * deathFrequency, 1000 / botSizeCopy * deathFrequency);

						Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(BotMaker.class),
								new Runnable() {

									@Override
									public void run() {
										// The config flag is read on every run, so changing
										// ai.can-talk in the loaded config takes effect without
										// rescheduling.
										if (mainClassInstance.getConfig().getBoolean("ai.can-talk") && !getBots().isEmpty()) {
											Bot bot = getRandomBot();
											bot.discuss();
										}
									}
								}, 1000 / botSizeCopy * messageFrequency, 1000 / botSizeCopy * messageFrequency);

						Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(BotMaker.class),
								new Runnable() {

									@Override
									public void run() {

										if (botsCopy.isEmpty())
											return;
										Bot bot = botsCopy.get(random.nextInt(botsCopy.size()));

										// 90% of runs try a join and 10% try a leave. With
										// ai.can-join-and-leave-server off, bots neither join nor
										// leave.
										boolean joins = random.nextInt(100) < 90;
										joins = joins
												&& mainClassInstance.getConfig().getBoolean("ai.can-join-and-leave-server");
										if (joins) {

											// A join only happens for a snapshot bot that is not
											// currently in the live list.
											if (!getBots().contains(bot)) {
												Bukkit.broadcastMessage(BotMaker.getJoinMessageFormat(bot.getName()));
												addBot(bot);
												for (Player player : Bukkit.getOnlinePlayers()) {
													addBotToTabList(bot, player);
												}
												// The TabList plugin is only called when its main
												// class matches, so an unrelated plugin registered
												// under the same name is left alone.
												if (mainClassInstance.getServer().getPluginManager()
														.getPlugin("TabList") != null) {
													if (mainClassInstance.getServer().getPluginManager().getPlugin("TabList")
															.getDescription().getMain()
															.equals("hu.montlikadani.tablist.TabList"))
														TabListAPI.createFakePlayer(bot.getName());
												}
											}

										} else if (mainClassInstance.getConfig().getBoolean("ai.can-join-and-leave-server")) {
											// A leave only applies to a bot that is currently in
											// the live list.
											if (getBots().contains(bot)) {
												Bukkit.broadcastMessage(BotMaker.getQuitMessageFormat(bot.getName()));
												removeBot(bot);
												for (Player player : Bukkit.getOnlinePlayers()) {
													removeBotToTabList(bot, player);
												}
												if (mainClassInstance.getServer().getPluginManager()
														.getPlugin("TabList") != null) {
													if (mainClassInstance.getServer().getPluginManager().getPlugin("TabList")
															.getDescription().getMain()
															.equals("hu.montlikadani.tablist.TabList"))
														TabListAPI.removeFakePlayer(bot.getName());
												}
											}

										}

									}
								}, 1000 / botSizeCopy * joinQuitFrequency, 1000 / botSizeCopy * joinQuitFrequency);
					}
				}, 5L);

				// Adds every bot to the tab list of players online right now; this runs in the
				// async task just after generation, before the delayed tasks start.
				if (mainClassInstance.getConfig().getBoolean("ai.visible-in-tablist")) {

					for (Player p : Bukkit.getOnlinePlayers()) {
						for (Bot bot2 : getBots()) {
							addBotToTabList(bot2, p);
						}
					}
				}

			}
		});
	}

	/**
	 * Prefers a loaded player UUID that has not been handed out yet. After three failed redraws
	 * each retry uses a fresh random UUID, which is still checked against usedBotUUIDs before it
	 * is recorded and returned.
	 */
	default UUID generateUUID() {
		int cont = 0;
		// Needs at least one loaded name, because Random.nextInt(0) throws. UUIDs already handed
		// out are kept in usedBotUUIDs.
		UUID uuid = UUID.fromString(listVariables.get("botUUIDs").get(random.nextInt(listVariables.get("botUUIDs").size())));
		while (listVariables.get("usedBotUUIDs").contains(uuid.toString())) {
			uuid = UUID.fromString(listVariables.get("botUUIDs").get(random.nextInt(listVariables.get("botUUIDs").size())));
			cont++;
			if (cont >= 3) {
				uuid = UUID.randomUUID();
			}
		}
		listVariables.get("usedBotUUIDs").add(uuid.toString());
		return uuid;
	}

	/**
	 * Rebuilds one personality's lists from its config section: one entry per child key, each list
	 * at the same index. A missing subkey adds null at that index, which generateDiscussion later
	 * maps to "None".
	 */
	default void getBotMessages(LinkedList<String> messages, LinkedList<String> toAnswer, LinkedList<String> answerType,
			LinkedList<String> serverTheme, String botType) {
		messages.clear();
		ConfigurationSection section = mainClassInstance.getConfig()
				.getConfigurationSection("bot-messages." + "personalities." + botType);
		// getKeys(false) returns only direct children, so each child key yields exactly one
		// message.
		for (String key : section.getKeys(false)) {
			messages.add(section.getString(key + ".message"));
			toAnswer.add(section.getString(key + ".toAnswer"));
			answerType.add(section.getString(key + ".answerType"));
			serverTheme.add(section.getString(key + ".serverTheme"));
		}
		listVariables.put(botType + "_messages", messages);
		listVariables.put(botType + "_toAnswer", toAnswer);
		listVariables.put(botType + "_answerType", answerType);
		listVariables.put(botType + "_serverTheme", serverTheme);
	}

	/**
	 * Appends one entry per child of the questions section to each of the six lists at a shared
	 * index.
	 */
	default void getBotQuestions(List<String> messages, List<String> checks, List<HashMap<String, List<String>>> answers,
			List<String> toAnswer, List<String> toCalculate, List<Boolean> breaks) {
		ConfigurationSection section = mainClassInstance.getConfig().getConfigurationSection("questions");
		for (String key : section.getKeys(false)) {
			String question = mainClassInstance.getConfig().getString("questions." + key + ".question");
			messages.add(question);
			String toAnswerValue = mainClassInstance.getConfig().getString("questions." + key + ".toAnswer");
			toAnswer.add(toAnswerValue);
			String toCalculateValue = mainClassInstance.getConfig().getString("questions." + key + ".toCalculate");
			toCalculate.add(toCalculateValue);
			String check = mainClassInstance.getConfig().getString("questions." + key + ".check");
			checks.add(check);
			boolean breakValue = mainClassInstance.getConfig().getBoolean("questions." + key + ".break");
			breaks.add(breakValue);
			// Reassigning section does not disturb the outer loop, which already holds the key set
			// of the original questions section.
			section = mainClassInstance.getConfig().getConfigurationSection("questions." + key + ".answers");
			HashMap<String, List<String>> map = new HashMap<String, List<String>>();
			for (String key2 : section.getKeys(false)) {
				map.put(key2, section.getStringList(key2));
			}
			answers.add(map);
		}
	}

	/**
	 * Draws from BotMaker.random rather than this interface's random, and throws when no names
	 * were loaded.
	 */
	default String generateName() {
		return listVariables.get("botNames").get(BotMaker.random.nextInt(listVariables.get("botNames").size()));
	}

	default Personality generatePersonality() {
		return Personality.valueOf(listVariables.get("personalities").get(BotMaker.random.nextInt(listVariables.get("personalities").size())));
	}

	/**
	 * Color codes are translated before the placeholders are replaced, so an & inside a bot name
	 * or message stays literal. Typing speed is inserted as its decimal string.
	 */
	static String getChatFormat(Bot bot, String msg) {
		String chatformat = mainClassInstance.getConfig().getString("chat.chat-format", "&7%bot_name% &8>> &f%bot_message%");
		chatformat = ChatColor.translateAlternateColorCodes('&', chatformat);
		chatformat = chatformat.replace("%bot_name%", bot.getName());
		chatformat = chatformat.replace("%bot_personality%", bot.getPersonality().name());
		chatformat = chatformat.replace("%bot_message%", msg);
		chatformat = chatformat.replace("%bot_typing_speed%", bot.getTypingSpeed() + "");
		return chatformat;
	}

	/**
	 * Picks a message for the speaker's personality, chooses answering bots by the message's
	 * toAnswer mode, fills in placeholders and returns the text. Answers are triggered here rather
	 * than by the caller.
	 */
	default String generateDiscussion(Bot bot) {
		Personality botPersonality = bot.getPersonality();
		String msg = "";
		int cont = 0;
		// Looks for a partner whose name differs from the speaker's. After more than five equal
		// draws, each further try builds a new Bot from a random loaded name instead.
		Bot randomBot = bots.get(random.nextInt(bots.size()));
		while (randomBot.getName().equals(bot.getName())) {
			randomBot = bots.get(random.nextInt(bots.size()));
			cont++;
			if (cont > 5) {
				randomBot = new Bot(listVariables.get("botNames").get((random.nextInt(listVariables.get("botNames").size()))));
			}
		}
		cont = 0;
		String toAnswer = "None";
		String answerType = "General";
		// One index selects the message, its toAnswer and its answerType, which relies on
		// getBotMessages keeping the lists aligned.
		int randomInt = random.nextInt(listVariables.get(botPersonality + "_messages").size());
		msg = listVariables.get(botPersonality + "_messages").get(randomInt);
		toAnswer = listVariables.get(botPersonality + "_toAnswer").get(randomInt);
		answerType = listVariables.get(botPersonality + "_answerType").get(randomInt);
		if (toAnswer == null) {
			toAnswer = "None";
		}
		if (answerType == null) {
			answerType = "None";
		}
		// Lowercasing makes the placeholder cases below match regardless of the case used in the
		// config.
		toAnswer = toAnswer.toLowerCase();
		answerType = answerType.toLowerCase();
		// This local list shadows the shared field, so the code below reaches the field through
		// this.bots.
		ArrayList<Bot> bots = new ArrayList<Bot>();
		switch (toAnswer) {
		// With one bot present, that bot is taken. With two, the one bot other than the speaker is
		// taken. With more, the count is capped at the number of bots minus one.
		case "%random_bots%":
			switch (this.bots.size()) {
			case 0:
				break;
			case 1:
				bots.add(this.bots.get(0));
				break;
			case 2:
				for (int i = 0; i < 1; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			default:
				// The loop bound is redrawn on every check, so the number of answerers is not a
				// single draw from 1 to 3. It never exceeds the number of other bots.
				for (int i = 0; i < BotMaker.getRandomNumberInRange(1, 3) && i < this.bots.size() - 1; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			}
			break;
		// For 2 to 5 bots present, exactly size - 1 distinct non-speakers answer (5 bots give 4
		// answerers). Above that, the bound is redrawn between 3 and 6 and capped at size - 1.
		case "%random_guys%":
			bots = new ArrayList<Bot>();
			switch (this.bots.size()) {
			case 0:
				break;
			case 1:
				bots.add(this.bots.get(0));
				break;
			case 2:
				for (int i = 0; i < 1; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			case 3:
				for (int i = 0; i < 2; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			case 4:
				for (int i = 0; i < 3; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			case 5:
				for (int i = 0; i < 4; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			default:
				for (int i = 0; i < BotMaker.getRandomNumberInRange(3, 6) && i < this.bots.size() - 1; i++) {
					Bot bot2 = this.bots.get(random.nextInt(this.bots.size()));
					while (bots.contains(bot2) || bot2 == bot) {
						bot2 = this.bots.get(random.nextInt(this.bots.size()));
					}
					bots.add(bot2);
				}
				break;
			}
			break;
		// This mode answers at once with the partner chosen above and adds nobody to the answer
		// list.
		case "%random_bot%":
			randomBot.answer(answerType, bot.getTypingSpeed());
			break;
		}
		// replaceAll treats the pattern as a regex, but % carries no special meaning, so each
		// placeholder matches literally.
		msg = msg.replaceAll("%random_bot%", randomBot.getName());
		msg = msg.replaceAll("%random_int%", BotMaker.getRandomNumberInRange(37, 59) + "");
		msg = msg.replaceAll("%number_of_classes%", getNumberOfClasses() + "");
		// Redrawn until it differs from the configured class count. With a count of 5, for
		// example, a draw of 5 is rejected and the next value from 2 to 8 is tried.
		int differentNumber = BotMaker.getRandomNumberInRange(2, 8);
		while (differentNumber == getNumberOfClasses()) {
			differentNumber = BotMaker.getRandomNumberInRange(2, 8);
		}
		msg = msg.replaceAll("%random_int_different_from_number_of_classes%", differentNumber + "");
		// Answerers are triggered after the message text is finished, each using the speaker's
		// typing speed.
		if (!bots.isEmpty()) {
			for (Bot bot2 : bots) {
				bot2.answer(answerType, bot.getTypingSpeed());
			}
		}
		return msg;
	}

	/**
	 * Throws on an empty list, which is why the repeating tasks check isEmpty first.
	 */
	default Bot getRandomBot() {
		return this.bots.get(random.nextInt(this.bots.size()));
	}

	/**
	 * Draws uniformly from the nine names in the colors list and converts the result with
	 * Color.valueOf.
	 */
	default Color generateColor() {
		return Color.valueOf(listVariables.get("colors").get(random.nextInt(listVariables.get("colors").size())));
	}

	/**
	 * Draws from 0 through 100 at both ends: values up to 80 give BOY and anything higher gives
	 * GIRL.
	 */
	default Gender generateGender() {
		int genderInt = BotMaker.getRandomNumberInRange(0, 100);
		if (genderInt <= 80) {
			return Gender.BOY;
		} else {
			return Gender.GIRL;
		}
	}

	/**
	 * Creates startup.bot-amount bots. Each passes BotCreateEvent, whose listeners may cancel it
	 * or replace the bot. cont counts retries across bots until one is accepted, so a cancelled
	 * bot leaves the next one starting at a higher naming tier.
	 */
	default void generateBots() {
		int botsToGenerate = mainClassInstance.getConfig().getInt("startup.bot-amount");
		int cont = 0;
		for (int i = 0; i < botsToGenerate; i++) {
			Bot bt = new Bot();
			// Names must be unused in usedBotNames. As retries pile up, cont selects a naming tier:
			// from 3 a 0–9999 suffix, then Xx_ wrapping, Red, Black, King, Queen, "User" plus a
			// number, and finally a number prefix. From 80 on, only the suffix applies again.
			// A name of 16 characters or more is regenerated here too, even when it is unused.
			while (listVariables.get("usedBotNames").contains(bt.getName()) || bt.getName().length() >= 16) {
				bt = new Bot();
				cont++;
				// The suffixed bot is overwritten whenever a tier from 10 to 79 applies, so in
				// those ranges only the tiered name counts.
				if (cont >= 3) {
					bt = new Bot();
					bt.setName(bt.getName() + BotMaker.getRandomNumberInRange(0, 9999));
					if (cont >= 10 && cont < 20) {
						bt = new Bot();
						bt.setName("Xx_" + bt.getName() + "_xX");
					} else if (cont >= 20 && cont < 30) {
						bt = new Bot();
						bt.setName("Red" + bt.getName());
					} else if (cont >= 30 && cont < 40) {
						bt = new Bot();
						bt.setName("Black" + bt.getName());
					} else if (cont >= 40 && cont < 50) {
						bt = new Bot();
						bt.setName("King" + bt.getName());
					} else if (cont >= 50 && cont < 60) {
						bt = new Bot();
						bt.setName("Queen" + bt.getName());
					} else if (cont >= 60 && cont < 70) {
						bt = new Bot();
						bt.setName("User" + BotMaker.getRandomNumberInRange(0, 9999));
					} else if (cont >= 70 && cont < 80) {
						bt = new Bot();
						bt.setName(BotMaker.getRandomNumberInRange(0, 9999) + bt.getName());
					}
				}
				// Runs the same tiered retries while the name is still too long, so the outer
				// check sees a name under 16 characters before it retests usedBotNames.
				while (bt.getName().length() >= 16) {
					bt = new Bot();
					cont++;
					if (cont >= 3) {
						bt = new Bot();
						bt.setName(bt.getName() + BotMaker.getRandomNumberInRange(0, 9999));
						if (cont >= 10 && cont < 20) {
							bt = new Bot();
							bt.setName("Xx_" + bt.getName() + "_xX");
						} else if (cont >= 20 && cont < 30) {
							bt = new Bot();
							bt.setName("Red" + bt.getName());
						} else if (cont >= 30 && cont < 40) {
							bt = new Bot();
							bt.setName("Black" + bt.getName());
						} else if (cont >= 40 && cont < 50) {
							bt = new Bot();
							bt.setName("King" + bt.getName());
						} else if (cont >= 50 && cont < 60) {
							bt = new Bot();
							bt.setName("Queen" + bt.getName());
						} else if (cont >= 60 && cont < 70) {
							bt = new Bot();
							bt.setName("User" + BotMaker.getRandomNumberInRange(0, 9999));
						} else if (cont >= 70 && cont < 80) {
							bt = new Bot();
							bt.setName(BotMaker.getRandomNumberInRange(0, 9999) + bt.getName());
						}
					}
				}
			}
			BotCreateEvent botCreateEvent = new BotCreateEvent(bt);
			Bukkit.getPluginManager().callEvent(botCreateEvent);

			// A cancelled bot was never added, so it is not recorded in usedBotNames, and cont
			// keeps climbing.
			if (botCreateEvent.isCancelled()) {
				bots.remove(bt);
			} else {
				// The event's bot is used, so a listener's replacement is what gets recorded and
				// added.
				bt = botCreateEvent.getBot();
				listVariables.get("usedBotNames").add(bt.getName());
				bots.add(bt);
				// With general.generate-mature-bots on, every accepted bot is set to POLITE after
				// it has been added.
				if (mainClassInstance.getConfig().getBoolean("general.generate-mature-bots")) {
					bt.setPersonality(Personality.POLITE);
				}
				cont = 0;
			}
		}
	}

	/**
	 * Takes away the bot's BungeeTabListPlus fake player, when there is one.
	 */
	default void removeBungeeTabListPlusFakePlayer(Bot bot) {
		// Catching Exception and Error together means any failure here is ignored, including
		// errors thrown when the BungeeTabListPlus classes are not available.
		try {
			BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().removeIf(fakePlayer -> fakePlayer.getName().equals(bot.getName()));
		} catch (Exception | Error e) {
		}
	}

	/**
	 * Returns the live weighted list itself, so any change to it alters the odds used by
	 * generatePersonality.
	 */
	default LinkedList<String> getPersonalities() {
		return listVariables.get("personalities");
	}

	/**
	 * Draws from 0 through 100: up to 30 gives 25–29, 31–55 gives 18–24, 56–60 gives 40–49, and
	 * anything higher gives 9–15.
	 */
	default int generateAge() {
		int age = 0;
		int ageInt = BotMaker.getRandomNumberInRange(0, 100);
		if (ageInt <= 30) {
			age = BotMaker.getRandomNumberInRange(25, 29);
		} else  if (ageInt <= 55) {
			age = BotMaker.getRandomNumberInRange(18, 24);
		} else  if (ageInt <= 60) {
			age = BotMaker.getRandomNumberInRange(40, 49);
		} else {
			age = BotMaker.getRandomNumberInRange(9, 15);
		}
		return age;
	}

	/**
	 * Implemented per implementer; init calls the two tab-list methods for every online player,
	 * and the join/leave task calls addBot and removeBot to change the shared list.
	 */
	void addBotToTabList(final Bot bot, Player player);
	void removeBotToTabList(final Bot bot, Player player);
	Bot getBotByName(final String name);
	boolean nameIsTaken(final String name);
	void addBot(Bot bot);
	void removeBot(Bot bot);
}
