/*
 * Reports whether a player is in a world named in the exclude.worlds config list; a null player
 * counts as not excluded.
 */
package me.telrario.botmaker.utils;

import me.telrario.botmaker.BotMaker;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class WorldUtils {
	
	private WorldUtils(){
	}
	
	public static boolean isInExcludedWorld(Player player) {
		if (player != null)
			if (JavaPlugin.getPlugin(BotMaker.class).getConfig().getStringList("exclude.worlds")
					.contains(player.getWorld().getName())) {
				return true;
			}

		return false;
	}

}
