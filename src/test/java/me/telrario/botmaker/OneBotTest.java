/*
 * Starts servers with one bot and with none, setting the frequency of the task under test to 1 and
 * the others to 100. It checks that the tasks run without fault when there are too few bots.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bots' repeating tasks with one bot, and with none.
 */
class OneBotTest {

	@TempDir
	File root;

	@Test
	void aLoneBotDiesWithoutAMessage() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 1, "chat.death-frequency-bots", 1, "chat.message-frequency-bots", 100,
				"chat.join-leave-frequency-bots", 100 });
		String output = server.run("join Steve", "wait 3100");
		// The lone bot is never announced as killed, and no null appears in the output.
		assertFalse(output.contains("null") || output.contains("has been killed"), output);
	}

	@Test
	void withoutBotsTheTasksRunQuietly() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 0, "chat.death-frequency-bots", 1, "chat.message-frequency-bots", 1,
				"chat.join-leave-frequency-bots", 1 });
		// Log records are collected from before the run, so any warning or exception the tasks log
		// with zero bots fails the test.
		List<LogRecord> logged = StandIn.logged();
		server.run("join Steve", "wait 2100");
		assertTrue(logged.isEmpty(), logged.toString());
	}
}
