/*
 * Starts ten bots with join-and-leave off and its frequency at 1, with messages and deaths at 100
 * so that they stay quiet. It then turns the setting on at run time and polls until the same bot
 * is seen leaving and later joining again.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BotsJoinAndLeaveTest {

	@TempDir
	File root;

	/**
	 * Turned off, no bot joins or leaves; turned on, a bot leaves and comes back. With ten bots
	 * the task runs every 100 ticks.
	 */
	@Test
	void botsLeaveAndJoin() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 10, "ai.can-join-and-leave-server", false, "chat.join-leave-frequency-bots", 1,
				"chat.message-frequency-bots", 100, "chat.death-frequency-bots", 100 }, "TabList");
		String output = server.run("join Steve", "wait 1000", "tablist Steve");
		assertFalse(output.contains("§7[§c-§7]"), output);
		// Steve and ten bots give eleven names while leaving is off.
		assertEquals(11, StandIn.tabList(output, "Steve").size(), output);
		server.run("console botmaker config set can-join-and-leave-server true");
		// A leave shows as the marker line twice, the second without Steve's tag. The
		// backreference requires the same name on both lines.
		Matcher left = Pattern.compile("\\[Steve\\] §7\\[§c-§7\\] §f(\\w+)\n§7\\[§c-§7\\] §f\\1\n").matcher("");
		// Polls at most 200 times. The matcher is reset onto each new output, because each run
		// returns only its own text.
		for (int run = 0; run < 200 && !left.reset(output).find(); run++) {
			output = server.run("wait 100", "tablist Steve");
		}
		assertTrue(left.reset(output).find(), output);
		String bot = left.group(1);
		assertFalse(StandIn.tabList(output, "Steve").contains(bot), output);
		for (int run = 0; run < 200 && !output.contains("§7[§a+§7] §f" + bot); run++) {
			output = server.run("wait 100", "tablist Steve");
		}
		// The join is announced in the same two-line form as the leave.
		assertTrue(output.contains("[Steve] §7[§a+§7] §f" + bot + "\n§7[§a+§7] §f" + bot + "\n"), output);
		// The name must occur at least twice in the names read from this output.
		assertTrue(StandIn.tabList(output, "Steve").indexOf(bot) != StandIn.tabList(output, "Steve").lastIndexOf(bot), output);
	}
}
