// Stand-in for the Bukkit API's Event: each event class keeps its handlers in a HandlerList.
package org.bukkit.event;

public abstract class Event {

	public Event() {
	}

	/**
	 * An asynchronous event is fired off the main thread. This stand-in runs every event on the
	 * thread that calls it, as the supported servers do.
	 */
	public Event(boolean isAsync) {
	}

	public abstract HandlerList getHandlers();
}
