// Stand-in for what every version's PacketPlayOutPlayerInfo carries: players to add to a tab list
// or to take out of it, by profile id.
package org.bukkit.craftbukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class StandInPlayerInfo {

	private final boolean add;
	private final Map<UUID, String> players = new LinkedHashMap<>();

	protected StandInPlayerInfo(boolean add) {
		this.add = add;
	}

	protected void player(UUID id, String name) {
		players.put(id, name);
	}

	void applyTo(Map<UUID, String> tabList) {
		if (add) {
			tabList.putAll(players);
		} else {
			tabList.keySet().removeAll(players.keySet());
		}
	}
}
