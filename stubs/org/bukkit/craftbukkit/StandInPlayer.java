// Stand-in for CraftBukkit's player: an online player of the stand-in server. Every message it
// receives is printed with its name before it, and its tab list holds the entries that tab-list
// packets sent to it left there.
package org.bukkit.craftbukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

	/**
	 * Tab-list entries by profile id.
	 */
	protected final Map<UUID, String> tabList = new LinkedHashMap<>();
	private final String name;
	private final UUID uniqueId;
	boolean op;
	boolean playedBefore;
	String world;

	public StandInPlayer(String name) {
		this.name = name;
		this.uniqueId = StandInServer.offlineUniqueId(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public World getWorld() {
		String worldName = world;
		return () -> worldName;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
