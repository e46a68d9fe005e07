// Stand-in for NametagEdit: the name-tag prefix of each player.
package com.nametagedit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NametagEdit {

	private static final NametagEdit api = new NametagEdit();

	private final Map<String, String> prefixes = new ConcurrentHashMap<>();

	public static NametagEdit getApi() {
		return api;
	}

	public void setPrefix(String player, String prefix) {
		prefixes.put(player, prefix);
	}
}
