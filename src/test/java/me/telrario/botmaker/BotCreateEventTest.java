/*
 * Registers a bare listener on BotCreateEvent's handler list before the server starts, then reads
 * which of four generated bots reach Steve's tab list.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import me.telrario.botmaker.api.BotCreateEvent;
import me.telrario.botmaker.bots.Bot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BotCreateEventTest {

	@TempDir
	File root;

	/**
	 * Another plugin's handler cancels the first two bots generated and swaps the others.
	 */
	@Test
	void listenersCancelAndSwapGeneratedBots() throws Exception {
		// Numbers the events in the order they fire: events 1 and 2 are cancelled, and all four
		// get a replacement bot.
		AtomicInteger count = new AtomicInteger();
		BotCreateEvent.getHandlerList().register(event -> {
			int number = count.incrementAndGet();
			BotCreateEvent botCreateEvent = (BotCreateEvent) event;
			botCreateEvent.setCancelled(number <= 2);
			botCreateEvent.setBot(new Bot("Swapped" + number));
		});
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 4 });
		// Cancelled events drop their bot even though setBot ran, so only Swapped3 and Swapped4
		// follow Steve, in that order.
		assertEquals(Arrays.asList("Steve", "Swapped3", "Swapped4"), StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve"));
	}
}
