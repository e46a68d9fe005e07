package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import me.telrario.botmaker.utils.Check;
import me.telrario.botmaker.utils.CheckType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts a server with two bots only to learn their names, then calls the plugin's static helpers
 * directly.
 */
class RulesTest {

	@TempDir
	static File root;
	static String[] bots;

	@BeforeAll
	static void start() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 2 });
		bots = StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve").subList(1, 3).toArray(new String[0]);
	}

	@Test
	void randomNumbersTakeEitherOrderInclusively() {
		// Across 400 draws in each direction, results must stay within 2 to 5 inclusive whichever
		// bound comes first, and together they must hit all four values. Equal bounds return that
		// value.
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 400; i++) {
			int forward = BotMaker.getRandomNumberInRange(2, 5);
			int backward = BotMaker.getRandomNumberInRange(5, 2);
			assertTrue(forward >= 2 && forward <= 5 && backward >= 2 && backward <= 5);
			seen.add(forward);
			seen.add(backward);
		}
		assertEquals(4, seen.size());
		assertEquals(7, BotMaker.getRandomNumberInRange(7, 7));
	}

	@Test
	void aDeathMessageNeverNamesTheDeadBot() {
		// With Steve and two bots online, the killer is always Steve or the other bot, never the
		// dead bot itself.
		for (int i = 0; i < 200; i++) {
			String message = BotMaker.getDeathMessageFormat(bots[0]);
			assertTrue(message.equals("§e" + bots[0] + " has been killed by Steve.") || message.equals("§e" + bots[0] + " has been killed by " + bots[1] + "."), message);
		}
	}

	@Test
	void checksCompareAsTheirTypeSays() {
		// CONTAINS is true when the first argument holds the third, while STARTSWITH and ENDSWITH
		// are true when the third begins or ends with the first. EQUALS compares the two whole.
		assertTrue(Check.check("hi there", CheckType.EQUALS, "hi there"));
		assertFalse(Check.check("hi there", CheckType.EQUALS, "hi"));
		assertTrue(Check.check("hi there", CheckType.CONTAINS, "there"));
		assertFalse(Check.check("there", CheckType.CONTAINS, "hi there"));
		assertTrue(Check.check("hi", CheckType.STARTSWITH, "hi there"));
		assertFalse(Check.check("there", CheckType.STARTSWITH, "hi there"));
		assertTrue(Check.check("there", CheckType.ENDSWITH, "hi there"));
		assertFalse(Check.check("hi", CheckType.ENDSWITH, "hi there"));
		// VALIDBOT ignores the third argument. It is true for a lower-cased bot name and false for
		// a real player.
		assertTrue(Check.check(bots[0].toLowerCase(), CheckType.VALIDBOT, "anything"));
		assertFalse(Check.check("Steve", CheckType.VALIDBOT, "anything"));
	}
}
