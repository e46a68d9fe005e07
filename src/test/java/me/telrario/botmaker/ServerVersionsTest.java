/*
 * Runs the start command's program once for each version name, each in its own subfolder, and
 * checks the bot's tab-list entry appears and goes away for each. A version outside the list is
 * also fed the same console lines, and the test checks that the plugin then never starts.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start command's program at each version: a bot created and removed shows in and leaves a
 * player's tab list through that version's tab-list code.
 */
class ServerVersionsTest {

	/**
	 * Ends with stop because StandIn.main reads the output until the process closes it, and only
	 * then waits for the process to end.
	 */
	private static final String LINES = "join Steve\ncmd Steve /createbot Zed\ntablist Steve\ncmd Steve /removebot Zed\ntablist Steve\nstop\n";

	@TempDir
	File root;

	@Test
	void eachSupportedVersionAddsAndRemovesTabListEntries() throws Exception {
		for (String version : new String[] { "v1_7_R4", "v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2" }) {
			File folder = new File(root, version);
			String output = StandIn.main(folder, "http://localhost:25999/", LINES, version);
			assertTrue(output.contains("Copyright (C) 2019"), output);
			// Cutting the output at the first "removed the bot" makes tabList read the last list
			// printed while Zed still existed; if that phrase never appears, indexOf gives -1 and
			// substring throws.
			List<String> withZed = StandIn.tabList(output.substring(0, output.indexOf("removed the bot")), "Steve");
			assertEquals(12, withZed.size(), output);
			// Zed at index 11 means the bot is appended after the 11 entries already shown.
			assertEquals("Zed", withZed.get(11));
			// Read over the whole output, tabList takes the list printed after removal, which must
			// equal those first 11 entries in the same order.
			assertEquals(withZed.subList(0, 11), StandIn.tabList(output, "Steve"), output);
		}
	}

	@Test
	void anUnsupportedVersionDisablesThePlugin() throws Exception {
		String output = StandIn.main(root, "http://localhost:25999/", LINES, "v1_14_R1");
		assertTrue(output.contains("§8[§7BotMaker§8] Incompatible version !"), output);
		// Steve's /createbot being unknown shows the plugin registered no commands.
		assertTrue(output.contains("[Steve] Unknown command."), output);
		assertFalse(output.contains("Copyright"), output);
	}
}
