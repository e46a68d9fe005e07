package me.telrario.botmaker.api;

import me.telrario.botmaker.bots.Bot;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called for each bot generated at start-up, before it is registered. Cancelling it leaves the bot
 * out, and setBot registers another bot in its place.
 */
public class BotCreateEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();

	private Bot bot;
	private boolean cancelled = false;

	public BotCreateEvent(Bot bot) {
		// Bots are generated in the asynchronous start-up task, off the main thread.
		super(true);
		this.bot = bot;
	}

	public Bot getBot() {
		return this.bot;
	}

	public void setBot(Bot bot) {
		this.bot = bot;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
