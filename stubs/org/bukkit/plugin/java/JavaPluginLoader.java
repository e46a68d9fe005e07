// Stand-in for the Bukkit API's JavaPluginLoader: loads the plugin whose plugin.yml is on the
// class path, and enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public final class JavaPluginLoader implements PluginLoader {

	/**
	 * The loader of the plugin being constructed, read by the JavaPlugin constructor.
	 */
	static JavaPluginLoader loading;

	final Server server;
	final PluginDescriptionFile description;
	final File dataFolder;

	private JavaPluginLoader(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	/**
	 * The plugin's data folder is its name under pluginsFolder.
	 */
	public static synchronized JavaPlugin loadPlugin(Server server, File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml"));
		loading = new JavaPluginLoader(server, description, new File(pluginsFolder, description.getName()));
		try {
			return (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} finally {
			loading = null;
		}
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (!javaPlugin.enabled) {
			javaPlugin.enabled = true;
			javaPlugin.onEnable();
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (javaPlugin.enabled) {
			javaPlugin.enabled = false;
			javaPlugin.onDisable();
		}
	}
}
