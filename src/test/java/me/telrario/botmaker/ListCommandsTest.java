/*
 * Two servers: a shared StandIn with two bots for the plain /list and /glist, and a separate
 * StandIn.main run at v1_13_R2 with Essentials and Citizens. That second run feeds its whole
 * script at once and ends with stop.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The player lists without Essentials, and the Essentials forms with it; Citizens NPC deaths.
 */
class ListCommandsTest {

	@TempDir
	static File root;
	static StandIn server;
	static List<String> bots;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(root, new Object[] { "startup.bot-amount", 2, "chat.message-frequency-bots", 100, "chat.death-frequency-bots", 100 });
		// Steve comes first in his own tab list, so entries 1 and 2 are the two bots.
		bots = StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve").subList(1, 3);
	}

	@Test
	void listCountsTheBots() throws Exception {
		// Steve and two bots give 3 of 20, and Steve's name is followed by a reset.
		String expected = "[Steve] There are 3 of a max 20 players online: Steve§r, " + bots.get(0) + ", " + bots.get(1) + "\n";
		// /glist is unknown until general.glist-enabled is set, then both /glist and
		// /bungeecord:glist answer like /list. Without Essentials, /tpa to a bot is unknown, and
		// without Citizens the NPC death prints nothing.
		String output = server.run("cmd Steve /list", "cmd Steve /minecraft:list", "cmd Steve /glist", "console botmaker config set general.glist-enabled true",
				"cmd Steve /glist", "cmd Steve /bungeecord:glist", "cmd Steve /tpa " + bots.get(0), "npcdeath Guard");
		assertEquals(expected + expected + "[Steve] Unknown command. Type \"/help\" for help.\n" + "[BotMaker] You successfully set the setting \"general.glist-enabled\" to the value \"true\" \n"
				+ expected + expected + "[Steve] Unknown command. Type \"/help\" for help.\n", output);
	}

	@Test
	void essentialsFormsCountTheBotsAndNpcDeathsAreAnnounced() throws Exception {
		File folder = new File(root, "essentials");
		String output = StandIn.main(folder, "http://localhost:25999/", "join Steve\ncmd Steve /list\ncmd Steve /tpa Nobody\nnpcdeath Guard\n"
				+ "cmd Steve /createbot Botty\ncmd Steve /tpa Botty\ncmd Steve /essentials:tpa botty\nstop\n", "v1_13_R2", "Essentials", "Citizens");
		// Eleven counts Steve and the bots generated under this folder's default settings.
		assertTrue(output.contains("[Steve] §6There are §c11 §6out of maximum §c20 §6players online.\n[Steve] §6default§f: Steve§6, §6"), output);
		assertTrue(output.contains("[Steve] Unknown command."), output);
		// With Citizens, the NPC death is announced to Steve and also printed once more untagged.
		assertTrue(output.contains("[Steve] §eGuard died!\nGuard died!\n"), output);
		// /tpa finds the created bot by its exact name, and the essentials: form finds it in lower
		// case; each reply echoes the name as typed.
		assertTrue(output.contains("[Steve] §6Request sent to Botty.\n[Steve] §6Request sent to botty.\n"), output);
	}
}
