// Stand-in for the Bukkit API's HandlerList: the handlers registered for one event class.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class HandlerList {

	private final List<Consumer<Event>> handlers = new CopyOnWriteArrayList<>();

	public void register(Consumer<Event> handler) {
		handlers.add(handler);
	}

	public void call(Event event) {
		for (Consumer<Event> handler : handlers) {
			handler.accept(event);
		}
	}
}
