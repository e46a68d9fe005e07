package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BotsJoinAndLeaveTest {

	@TempDir
	File root;

	/**
	 * Turned off, the join and leave task only takes bots away; turned on, it brings them back.
	 */
	@Test
	void botsLeaveAndJoin() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 2, "ai.can-join-and-leave-server", false, "chat.join-leave-frequency-bots", 1,
				"chat.message-frequency-bots", 100, "chat.death-frequency-bots", 100 }, "TabList");
		List<String> bots = StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve").subList(1, 3);
		String output = server.run("wait 600", "tablist Steve");
		String left = output.contains("§f" + bots.get(0) + "\n") ? bots.get(0) : bots.get(1);
		assertTrue(output.contains("[Steve] §7[§c-§7] §f" + left + "\n§7[§c-§7] §f" + left + "\n"), output);
		assertFalse(StandIn.tabList(output, "Steve").contains(left), output);
		server.run("console botmaker config set can-join-and-leave-server true");
		for (int run = 0; run < 40 && !output.contains("§7[§a+§7] §f" + left); run++) {
			output = server.run("wait 500", "tablist Steve");
		}
		assertTrue(output.contains("[Steve] §7[§a+§7] §f" + left + "\n§7[§a+§7] §f" + left + "\n"), output);
		assertTrue(StandIn.tabList(output, "Steve").indexOf(left) != StandIn.tabList(output, "Steve").lastIndexOf(left), output);
	}
}
