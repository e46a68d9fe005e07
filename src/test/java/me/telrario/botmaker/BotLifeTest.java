/*
 * Starts one shared server with two bots and frequent messages and deaths, then waits and reads
 * the chat Steve receives. Join-leave is set to 100 so that the two bots stay online. The
 * questions in the first assert are lines from the POLITE set.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Two POLITE bots that talk and die every 500 ticks, their answers sent as chat components.
 */
class BotLifeTest {

	@TempDir
	static File root;
	static StandIn server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(root, new Object[] { "startup.bot-amount", 2, "general.generate-mature-bots", true, "chat.chat-format", "%bot_name% >> %bot_message%",
				"chat.message-frequency-bots", 1, "chat.death-frequency-bots", 1, "chat.join-leave-frequency-bots", 100, "general.bungeecord-enabled", true });
		server.run("join Steve");
	}

	@Test
	void botsTalkAndAnswerEachOther() throws Exception {
		String output = server.run("wait 10000");
		assertTrue(output.contains(" >> Hello everyone, how are you today?") || output.contains(", which of the 3 classes do you play?"), output);
		// An answer line carries a leading §f before the bot's name, unlike a plain question line.
		assertTrue(output.matches("(?s).*\\[Steve\\] §f\\w+ >> (Hello!|Doing well, thank you\\.|I play the mage\\.)\n.*"), output);
		// The lazy middle group pairs each greeting with the nearest answer after it. Every such
		// pair must name two different bots, so a bot never answers its own greeting.
		Matcher greeting = Pattern.compile("\\[Steve\\] (\\w+) >> Hello everyone, how are you today\\?\n(?:.*\n)*?\\[Steve\\] §f(\\w+) >> (?:Hello!|Doing well)").matcher(output);
		assertTrue(greeting.find(), output);
		do {
			assertNotEquals(greeting.group(1), greeting.group(2), output);
		} while (greeting.find());
	}

	@Test
	void deathsNameAnotherKiller() throws Exception {
		String output = server.run("wait 5000");
		// Each death line captures the dead bot and its killer, which must differ.
		Matcher death = Pattern.compile("\\[Steve\\] §e(\\w+) has been killed by (\\w+)\\.").matcher(output);
		assertTrue(death.find(), output);
		do {
			assertNotEquals(death.group(1), death.group(2), output);
		} while (death.find());
		// No placeholder may come out as null, for example a missing killer.
		assertFalse(output.contains("null"), output);
	}
}
