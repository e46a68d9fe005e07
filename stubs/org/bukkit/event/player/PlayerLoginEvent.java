// Stand-in for the Bukkit API's PlayerLoginEvent: a login the server may still refuse.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();

	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * Bukkit also has KICK_FULL, KICK_BANNED and KICK_WHITELIST; this stub has only two.
	 */
	public enum Result {
		ALLOWED,
		KICK_OTHER
	}
}
