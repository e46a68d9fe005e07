// Stand-in for CraftBukkit's player: an online player of the stand-in server. Every message it
// receives is printed with its name before it, and its tab list holds the entries that tab-list
// packets sent to it left there.
package org.bukkit.craftbukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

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
	String displayName;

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
		return displayName;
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

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				StandInPlayer.this.sendMessage(BaseComponent.toLegacyText(components));
			}
		};
	}
}
