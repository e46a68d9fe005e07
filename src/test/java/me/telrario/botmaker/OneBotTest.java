package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OneBotTest {

	@TempDir
	File root;

	@Test
	void aLoneBotDiesWithoutAMessage() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 1, "chat.death-frequency-bots", 1, "chat.message-frequency-bots", 100,
				"chat.join-leave-frequency-bots", 100 });
		String output = server.run("join Steve", "wait 3100");
		assertFalse(output.contains("null") || output.contains("has been killed"), output);
	}
}
