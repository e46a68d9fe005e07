/*
 * Starts three bots with PlaceholderAPI, joins Steve and Alex, and asks for three placeholders.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholderApiTest {

	@TempDir
	File root;

	@Test
	void botmakerPlaceholdersCountBotsAndPlayers() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 3 }, "PlaceholderAPI");
		// The third output line is the answer: 3 bots, 5 counting Steve and Alex, and the unknown
		// placeholder left as typed.
		assertEquals("3 5 %botmaker_other%\n", server.run("join Steve", "join Alex", "papi Steve %botmaker_bots% %botmaker_all% %botmaker_other%").split("\n", 3)[2]);
	}
}
