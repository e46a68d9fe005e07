package me.telrario.botmaker.utils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's usage metrics, sent to bStats.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

	/**
	 * The plugin's id on bStats.
	 */
	private static final int BSTATS_PLUGIN_ID = 5430;

	public Metrics(JavaPlugin plugin) {
		super(plugin, BSTATS_PLUGIN_ID);
	}
}
