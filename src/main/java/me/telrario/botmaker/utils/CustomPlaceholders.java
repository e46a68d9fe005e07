/*
 * Registers a PlaceholderAPI expansion under the identifier botmaker that answers two
 * placeholders: all gives the bot count plus online players, and bots gives the bot count alone.
 */
package me.telrario.botmaker.utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.telrario.botmaker.BotMaker;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class CustomPlaceholders extends PlaceholderExpansion {

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getIdentifier() {
		return "botmaker";
	}

	@Override
	public String getVersion() {
		return "2.0";
	}

	@Override
	public String onRequest(OfflinePlayer player, String params) {
		if (params.equals("all")) {
			int total = BotMaker.botUtils.getBots().size();
			if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty()) {
				total += Bukkit.getOnlinePlayers().size();
			}
			return "" + total;
		} else if (params.equals("bots")) {
			return "" + BotMaker.botUtils.getBots().size();
		}
		// Any other parameter yields null, which PlaceholderAPI treats as an unknown placeholder.
		return null;
	}
}
