/*
 * Bukkit plugin entry point that picks a version-specific BotUtils implementation from the
 * server's CraftBukkit package name. It then registers listeners and commands, the optional
 * ProtocolLib server-list hook and the optional PlaceholderAPI expansion. It also runs an update
 * check whose result is reported to online operators. The static botUtils and random fields are
 * shared across the plugin, and the static format helpers read the live config through
 * JavaPlugin.getPlugin on each call. A separate names.yml is copied from the jar when absent and
 * loaded lazily.
 */
package me.telrario.botmaker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;
import me.telrario.botmaker.bots.BotUtils_1_10_R1;
import me.telrario.botmaker.bots.BotUtils_1_11_R1;
import me.telrario.botmaker.bots.BotUtils_1_12_R1;
import me.telrario.botmaker.bots.BotUtils_1_13_R1;
import me.telrario.botmaker.bots.BotUtils_1_13_R2;
import me.telrario.botmaker.bots.BotUtils_1_7_R4;
import me.telrario.botmaker.bots.BotUtils_1_8_R1;
import me.telrario.botmaker.bots.BotUtils_1_8_R2;
import me.telrario.botmaker.bots.BotUtils_1_8_R3;
import me.telrario.botmaker.bots.BotUtils_1_9_R1;
import me.telrario.botmaker.bots.BotUtils_1_9_R2;
import me.telrario.botmaker.commands.MainCommands;
import me.telrario.botmaker.commands.TabCompleter;
import me.telrario.botmaker.listeners.CommandPreprocessListener;
import me.telrario.botmaker.listeners.NPCDeathListener;
import me.telrario.botmaker.listeners.PlayerChatListener;
import me.telrario.botmaker.listeners.PlayerJoinListener;
import me.telrario.botmaker.listeners.PlayerLoginListener;
import me.telrario.botmaker.updater.UpdateCheck;
import me.telrario.botmaker.utils.CustomPlaceholders;
import me.telrario.botmaker.utils.Metrics;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BotMaker extends JavaPlugin {
	
	/**
	 * Shared generator used by the static helpers below, including getRandomNumberInRange and the
	 * death-message killer picks.
	 */
	public static Random random = new Random();

	/**
	 * Written by the update-check handler in onEnable and read back through hasUpdate() and when
	 * choosing the operator message.
	 */
	public boolean hasUpdate = false;
	/**
	 * Both fields start at the installed version; only newVersion changes, and only when the check
	 * reports FOUND_NEW.
	 */
	public String oldVersion = this.getDescription().getVersion();
	public String newVersion = this.getDescription().getVersion();

	/**
	 * Loaded lazily by getNamesConfig from namesConfigFile, so the file reference must be set by
	 * saveDefaultNamesConfig before the first read.
	 */
	private FileConfiguration namesConfig;
	private File namesConfigFile;

	/**
	 * Assigned once in onEnable from the version switch; stays unset when the server version
	 * matches no case.
	 */
	public static BotUtils botUtils;
	public String version;

	/**
	 * Set only for the unsupported-version disable, so onDisable skips bot cleanup when botUtils
	 * may be unset.
	 */
	private boolean forceDisable = false;

	@Override
	public void onEnable() {
		//Metrics Instance
		new Metrics(this);

		try {
			// For a package such as org.bukkit.craftbukkit.v1_12_R1, splitting on dots gives
			// v1_12_R1 at index 3; a package with fewer segments falls back to v1_8_R1.
			this.version = this.getServer().getClass().getPackage().getName().split("\\.")[3];
		} catch (ArrayIndexOutOfBoundsException e) {
			this.version = "v1_8_R1";
		}
		switch (this.version) {
		case "v1_8_R1": {
			botUtils = new BotUtils_1_8_R1();
			break;
		}
		case "v1_8_R2": {
			botUtils = new BotUtils_1_8_R2();
			break;
		}
		case "v1_8_R3": {
			botUtils = new BotUtils_1_8_R3();
			break;
		}
		case "v1_7_R4": {
			botUtils = new BotUtils_1_7_R4();
			break;
		}
		case "v1_9_R1": {
			botUtils = new BotUtils_1_9_R1();
			break;
		}
		case "v1_9_R2": {
			botUtils = new BotUtils_1_9_R2();
			break;
		}
		case "v1_10_R1": {
			botUtils = new BotUtils_1_10_R1();
			break;
		}
		case "v1_11_R1": {
			botUtils = new BotUtils_1_11_R1();
			break;
		}
		case "v1_12_R1": {
			botUtils = new BotUtils_1_12_R1();
			break;
		}
		case "v1_13_R1": {
			botUtils = new BotUtils_1_13_R1();
			break;
		}
		case "v1_13_R2": {
			botUtils = new BotUtils_1_13_R2();
			break;
		}

		// Returning here keeps every listener, command and botUtils.init() call that depends on
		// botUtils from being set up.
		default: {
			System.out.println(getPluginPrefix() + " Incompatible version ! Please use 1.13x, 1.12x, 1.11x, 1.10x, 1.9x or 1.8x Minecraft versions !");
			forceDisable = true;
			this.getPluginLoader().disablePlugin(this);
			return;
		}

		}

		PluginManager pluginManager = this.getServer().getPluginManager();
		pluginManager.registerEvents(new CommandPreprocessListener(), this);
		// The death listener is added only when Citizens is enabled and physical-entities.enabled
		// is true, which is the default when the key is missing.
		if (this.getServer().getPluginManager().isPluginEnabled("Citizens") && this.getConfig().getBoolean("physical-entities.enabled", true)) {
			pluginManager.registerEvents(new NPCDeathListener(), this);
		}
		pluginManager.registerEvents(new PlayerChatListener(), this);
		pluginManager.registerEvents(new PlayerJoinListener(), this);
		pluginManager.registerEvents(new PlayerLoginListener(), this);
		MainCommands mainCommands = new MainCommands();
		this.getCommand("createbot").setExecutor(mainCommands);
		this.getCommand("deletebot").setExecutor(mainCommands);
		this.getCommand("botmaker").setExecutor(mainCommands);
		this.getCommand("sudobot").setExecutor(mainCommands);
		this.getCommand("sudobot").setTabCompleter(new TabCompleter());
		this.getCommand("deletebot").setTabCompleter(new TabCompleter());
		if (this.getServer().getPluginManager().isPluginEnabled("ProtocolLib")) {
			new ProtocolLibSetup(this);
		}
		else {
			System.out.println("[BotMaker] ProtocolLib was not found, so BotMaker can't set the min/max players and extra details on server list!");
			System.out.println("[BotMaker] Please consider downloading ProtocolLib for server list utilities.");
		}
		// The default config is written, its defaults are copied and it is reloaded, then
		// names.yml is ensured, so both files exist on disk before botUtils.init() runs.
		this.saveDefaultConfig();
		this.getConfig().options().copyDefaults(true);
		this.reloadConfig();
		this.saveDefaultNamesConfig();
		botUtils.init();
		Bukkit.broadcastMessage(getPluginPrefix() + ChatColor.RESET + " Copyright (C) 2019 Example Author (Or ExampleUser on spigotmc.org)");
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			new CustomPlaceholders().register();
			System.out.println(ChatColor.stripColor(getPluginPrefix()) + " Successfully hooked into PlaceholderAPI!");
		}
		// The handler maps the response onto hasUpdate and newVersion, then messages every online
		// operator; UNAVAILABLE falls through into the empty default and counts as no update.
		UpdateCheck.of(this).resourceId(64909)
		.handleResponse((versionResponse, latestVersion) -> {
			switch (versionResponse) {
			case LATEST: {
				this.hasUpdate = false;
				break;
			}
			case FOUND_NEW: {
				this.hasUpdate = true;
				this.newVersion = latestVersion;
				break;
			}
			case UNAVAILABLE: {
				this.hasUpdate = false;
			}
			default: {
			}
			}

			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.isOp()) {
					if (this.hasUpdate) {
						player.sendMessage(getPluginPrefix() + ChatColor.RESET + " An update is available! [" + this.oldVersion + "] -> [" + this.newVersion + "]");
					}
					else {
						player.sendMessage(getPluginPrefix() + ChatColor.RESET + " BotMaker is up-to-date!");
					}
				}
			}
		}
				).check();
	}

	@Override
	public void onDisable() {
		// There are no tab lists to clean with nobody online, and a forced disable may have no
		// botUtils to iterate.
		if (Bukkit.getOnlinePlayers().isEmpty() || this.forceDisable) {
			return;
		}
		// Each bot is removed from each online player's tab list, so the entries do not remain for
		// players who stay connected.
		for (Bot bot : botUtils.getBots()) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				botUtils.removeBotToTabList(bot, player);
			}
		}
	}

	/**
	 * Colour codes are translated before substitution, so a bot name containing & is inserted
	 * literally; the default format with the name Steve shows a grey [ green + grey ] then a white
	 * Steve.
	 */
	public static String getJoinMessageFormat(String botName) {
		String message = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("chat.join-message-format", "&7[&a+&7] &f%bot_name%");
		message = ChatColor.translateAlternateColorCodes('&', message);
		message = message.replace("%bot_name%", botName);
		return message;
	}

	public static String getQuitMessageFormat(String botName) {
		String message = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("chat.quit-message-format", "&7[&c-&7] &f%bot_name%");
		message = ChatColor.translateAlternateColorCodes('&', message);
		message = message.replace("%bot_name%", botName);
		return message;
	}

	/**
	 * The key has no default here, so a missing entry reads as false.
	 */
	public static boolean getLogToConsole() {
		return JavaPlugin.getPlugin(BotMaker.class).getConfig().getBoolean("general.log-to-console");
	}

	public static String getNPCDeathMessageFormat(String officialBotName) {
		String message = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("physical-entities.death-message-format", "&e%npc_name% died!");
		message = ChatColor.translateAlternateColorCodes('&', message);
		message = message.replace("%npc_name%", officialBotName);
		return message;
	}

	/**
	 * Returns null when exactly one bot exists. Otherwise %random% is drawn from online players
	 * and all bot names, and %random_bot% from getRandomBot, each redrawn until it differs from
	 * the dying bot's name.
	 */
	public static String getDeathMessageFormat(String officialBotName) {
		String message = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("chat.death-message-format", "&e%bot_name% has been killed by %random%.");
		if (botUtils.getBots().size() == 1) {
			return null;
		}
		message = ChatColor.translateAlternateColorCodes('&', message);
		message = message.replace("%bot_name%", officialBotName);
		List<String> names = new ArrayList<String>();
		if (!Bukkit.getOnlinePlayers().isEmpty()) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				names.add(player.getName());
			}
		}
		for (Bot bot : BotMaker.botUtils.getBots()) {
			names.add(bot.getName());
		}
		String killer = names.get(BotMaker.random.nextInt(names.size()));
		while (killer.equals(officialBotName)) {
			killer = names.get(BotMaker.random.nextInt(names.size()));
		}
		String killerBot = BotMaker.botUtils.getRandomBot().getName();
		while (killerBot.equals(officialBotName)) {
			killerBot = BotMaker.botUtils.getRandomBot().getName();
		}
		message = message.replace("%random%", killer);
		message = message.replace("%random_bot%", killerBot);
		return message;
	}

	/**
	 * Re-read and colour-translated on every call, so prefix changes apply after a config reload.
	 */
	public static String getPluginPrefix() {
		String pluginPrefix = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.prefix", "&8[&7BotMaker&8]");
		pluginPrefix = ChatColor.translateAlternateColorCodes('&', pluginPrefix);
		return pluginPrefix;
	}

	/**
	 * Fills the bot's name, its personality enum constant name and its typing speed as decimal
	 * text.
	 */
	public static String getTablistFormat(Bot bot) {
		String tablistFormat = JavaPlugin.getPlugin(BotMaker.class).getConfig().getString("general.tablist-format", "&f%bot_name%");
		tablistFormat = ChatColor.translateAlternateColorCodes('&', tablistFormat);
		tablistFormat = tablistFormat.replace("%bot_name%", bot.getName());
		tablistFormat = tablistFormat.replace("%bot_personality%", bot.getPersonality().name());
		tablistFormat = tablistFormat.replace("%bot_typing_speed%", bot.getTypingSpeed() + "");
		return tablistFormat;
	}

	/**
	 * Bounds may come in either order and are both inclusive: (5, 2) gives nextInt(4) + 2, which
	 * is 2 to 5.
	 */
	public static int getRandomNumberInRange(int min, int max) {
		if (min >= max) {
			return BotMaker.random.nextInt(min - max + 1) + max;
		}
		return BotMaker.random.nextInt(max - min + 1) + min;
	}

	/**
	 * Re-runs the default setup if either field is null, then saves through getNamesConfig, which
	 * loads on demand; IO errors are printed, not thrown.
	 */
	public void saveNamesConfig() {
		if (this.namesConfig == null || this.namesConfigFile == null) {
			this.saveDefaultNamesConfig();
		}
		try {
			this.getNamesConfig().save(this.namesConfigFile);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * saveResource is called with replace false and only when the file is absent, so edits to an
	 * existing names.yml are never overwritten.
	 */
	public void saveDefaultNamesConfig() {
		if (this.namesConfigFile == null) {
			this.namesConfigFile = new File(this.getDataFolder(), "names.yml");
		}
		if (!this.namesConfigFile.exists()) {
			this.saveResource("names.yml", false);
		}
	}

	public FileConfiguration getNamesConfig() {
		// Loaded from the file on first use.
		if (this.namesConfig == null) {
			this.namesConfig = YamlConfiguration.loadConfiguration(this.namesConfigFile);
		}
		return this.namesConfig;
	}

	public boolean hasUpdate() {
		return this.hasUpdate;
	}
	public String getOldVersion() {
		return this.oldVersion;
	}
	public String getNewVersion() {
		return this.newVersion;
	}
}
