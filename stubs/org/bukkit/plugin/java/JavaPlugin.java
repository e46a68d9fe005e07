// Stand-in for the Bukkit API's JavaPlugin: a plugin's data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {

	private static final Map<Class<?>, JavaPlugin> plugins = new ConcurrentHashMap<>();

	private final JavaPluginLoader loader = JavaPluginLoader.loading;
	private final File configFile = new File(loader.dataFolder, "config.yml");
	private final Logger logger = Logger.getLogger(loader.description.getName());
	private FileConfiguration config;
	boolean enabled;

	/**
	 * Only JavaPluginLoader constructs plugins, so the description is set before the subclass's
	 * fields.
	 */
	public JavaPlugin() {
		plugins.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		// A class with no constructed plugin gives null here, where Bukkit throws an exception.
		return clazz.cast(plugins.get(clazz));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return loader.server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return loader.description;
	}

	public final File getDataFolder() {
		return loader.dataFolder;
	}

	public final PluginLoader getPluginLoader() {
		return loader;
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		// Unlike Bukkit, this does not try the plugin-name-prefixed form or check that the command
		// belongs to this plugin.
		return getServer().getPluginCommand(name.toLowerCase());
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads config.yml from the data folder, with the jar's config.yml as its defaults.
	 */
	public void reloadConfig() {
		FileConfiguration newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
		if (defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
		config = newConfig;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/**
	 * Copies a resource of the jar into the data folder.
	 */
	public void saveResource(String resourcePath, boolean replace) {
		File outFile = new File(loader.dataFolder, resourcePath);
		// This stub returns silently here, before checking the resource; Bukkit checks the
		// resource first and logs a warning that the file already exists.
		if (outFile.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			outFile.getParentFile().mkdirs();
			Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
		}
	}
}
