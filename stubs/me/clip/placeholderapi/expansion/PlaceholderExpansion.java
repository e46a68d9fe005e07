// Stand-in for PlaceholderAPI's PlaceholderExpansion: answers the placeholders of one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	/**
	 * The value of %identifier_params%, or null when there is none.
	 */
	public abstract String onRequest(OfflinePlayer player, String params);

	public boolean register() {
		return PlaceholderAPI.registerExpansion(this);
	}
}
