/*
 * Starts fourteen bots with ProtocolLib, joins Steve and reads the server list ping, the second
 * output line.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerListPingTest {

	@TempDir
	File root;

	@Test
	void thePingCountsAndListsTheBots() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 14 }, "ProtocolLib");
		String ping = server.run("join Steve", "ping").split("\n")[1];
		// Steve and fourteen bots give 15 of 20.
		assertTrue(ping.startsWith("Server list: 15/20 online ["), ping);
		assertEquals(14, ping.split(", ").length, ping);
		assertTrue(ping.endsWith(", ]"), ping);
		// With fake-slots off, the count and the list show only Steve, even after a bot is
		// created.
		assertTrue(server.run("cmd Steve /createbot Extra", "console botmaker config set fake-slots false", "ping").endsWith("Server list: 1/20 online [Steve]\n"));
	}
}
