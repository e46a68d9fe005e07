/*
 * Drives one StandIn server at v1_9_R1 through /createbot, /removebot, /deletebot and /sudobot,
 * then checks the text each run call returns. The server and its players are shared by every test
 * in the class: Steve in the main world and Nether in world_nether. Bots created in one test
 * therefore stay registered for the later ones, so each test uses its own bot names. Replies are
 * matched with the plugin's prefix, and bot chat is matched through the configured format of
 * personality, name and message.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import codecrafter47.bungeetablistplus.api.bungee.BungeeTabListPlusAPI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * /createbot, /removebot and /sudobot at v1_9_R1, from players in the main world and in an
 * excluded one.
 */
class BotCommandsTest {

	/**
	 * The prefix as it opens most command replies, ending in a reset and a space; replies sent
	 * with a different spacing are matched literally instead.
	 */
	private static final String PREFIX = "§8[§7BotMaker§8]§r ";

	@TempDir
	static File root;
	static StandIn server;

	@BeforeAll
	static void start() throws Exception {
		// Two bots are generated at start-up. The chat format puts the personality before the
		// name, so Bobby, created as GAMER, saying hi through /sudobot reads "GAMER Bobby: hi".
		server = new StandIn(root, new Object[] { "startup.bot-amount", 2, "chat.chat-format", "%bot_personality% %bot_name%: %bot_message%" }, "v1_9_R1");
		// Nether joins in world_nether, which the sudobot and tab-list tests treat as the excluded
		// world.
		server.run("join Steve", "join Nether world world_nether");
	}

	@Test
	void createbotAddsABotToTabLists() throws Exception {
		// Bobby is created with a personality and Rob without one. The two success replies differ
		// by a space before "§f!", and the asserts copy each exactly.
		String output = server.run("cmd Steve /createbot Bobby GAMER", "cmd Steve /createbot Rob", "tablist Steve", "tablist Nether", "cmd Steve /sudobot Bobby hi");
		assertTrue(output.contains("[Steve] " + PREFIX + "§fYou successfully created the bot §a§lBobby§r §f!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§fYou successfully created the bot §a§lRob§r§f!"), output);
		// Steve's tab list must hold every name in Nether's, and Nether's must hold Bobby, so a
		// created bot also shows for a player in the excluded world.
		assertTrue(StandIn.tabList(output, "Steve").containsAll(StandIn.tabList(output, "Nether")), output);
		assertTrue(StandIn.tabList(output, "Nether").contains("Bobby"), output);
		assertTrue(output.contains("[Steve] GAMER Bobby: hi"), output);
	}

	@Test
	void createbotRefusesBadArguments() throws Exception {
		// Twin is created once, so the next two attempts, with and without a personality, both
		// meet the existing-bot reply. SixteenCharsLng has 15 characters and is accepted, while
		// SixteenCharsLong, with 16, is refused both times. Wiz names an unknown personality.
		String output = server.run("cmd Steve /createbot Twin", "cmd Steve /createbot", "cmd Steve /createbot A B C", "cmd Steve /createbot Twin",
				"cmd Steve /createbot Twin POLITE", "cmd Steve /createbot SixteenCharsLng", "cmd Steve /createbot SixteenCharsLong", "cmd Steve /createbot Wiz WIZARD",
				"cmd Steve /createbot SixteenCharsLong POLITE");
		assertTrue(output.contains("[Steve] " + PREFIX + "§cNo enough arguments!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§cToo many arguments!"), output);
		// Splitting with limit -1 keeps trailing empty pieces, so two occurrences give exactly 3
		// pieces.
		assertTrue(output.split("§cThis bot already exist!", -1).length == 3, output);
		assertTrue(output.contains("§a§lSixteenCharsLng"), output);
		assertTrue(output.split("§cBots name must be less than 16 characters long!", -1).length == 3, output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§cInvalid bot personality!"), output);
		// A fresh tablist run confirms that the refused Wiz was never registered.
		assertFalse(StandIn.tabList(server.run("tablist Steve"), "Steve").contains("Wiz"));
	}

	@Test
	void matureBotsArePolite() throws Exception {
		// With generate-mature-bots on, both an explicit GAMER and a missing personality come out
		// POLITE. The setting is turned back off at the end because later tests share this server.
		String output = server.run("console botmaker config set generate-mature-bots true", "cmd Steve /createbot Kid GAMER", "cmd Steve /createbot Kiddo",
				"cmd Steve /sudobot Kid hi", "cmd Steve /sudobot Kiddo hey", "console botmaker config set generate-mature-bots false");
		assertTrue(output.contains("[Steve] POLITE Kid: hi") && output.contains("[Steve] POLITE Kiddo: hey"), output);
	}

	/**
	 * Counts BungeeTabListPlus fake players with exactly this name, so the test can check that
	 * creating and removing a bot reaches that plugin too.
	 */
	private static long fakePlayers(String name) {
		return BungeeTabListPlusAPI.getFakePlayerManager().getOnlineFakePlayers().stream().filter(fakePlayer -> fakePlayer.getName().equals(name)).count();
	}

	@Test
	void removebotTakesTheBotAway() throws Exception {
		// Gone must exist exactly once as a fake player before removal.
		server.run("cmd Steve /createbot Gone", "cmd Steve /createbot Gone2");
		assertEquals(1, fakePlayers("Gone"));
		// /removebot gone removes Gone, so names match regardless of case, and the reply echoes
		// the name as typed. /deletebot removes Gone2. The second /removebot Gone then finds
		// nothing, and the last two runs give too many and too few arguments.
		String output = server.run("cmd Steve /removebot gone", "cmd Steve /deletebot Gone2", "cmd Steve /removebot Gone", "cmd Steve /removebot A B",
				"cmd Steve /removebot", "tablist Steve");
		assertTrue(output.contains("[Steve] " + PREFIX + "§fYou successfully removed the bot §a§lgone§r§f!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§fYou successfully removed the bot §a§lGone2§r§f!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§cThe bot §a§lGone§r §cdoes not exist!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§cToo many arguments!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "§cNo enough arguments!"), output);
		assertFalse(StandIn.tabList(output, "Steve").contains("Gone"), output);
		assertFalse(StandIn.tabList(output, "Steve").contains("Gone2"), output);
		assertEquals(0, fakePlayers("Gone"));
	}

	@Test
	void botNamesComplete() throws Exception {
		// Bot names complete by prefix regardless of case: br gives Bravo and Brandon, and BRAN
		// gives only Brandon. The second argument of /sudobot completes from the online players,
		// here Nether.
		String output = server.run("cmd Steve /createbot Bravo", "cmd Steve /createbot Brandon", "tab Steve /removebot br", "tab Steve /deletebot BRAN",
				"tab Steve /sudobot Brav", "tab Steve /sudobot Bravo Ne");
		assertTrue(output.contains("Completions: [Bravo, Brandon]\nCompletions: [Brandon]\nCompletions: [Bravo]\nCompletions: [Nether]"), output);
	}

	@Test
	void sudobotSkipsExcludedWorlds() throws Exception {
		// Nether, in the excluded world, can still make Sayer speak, but the message reaches Steve
		// and not Nether. The double space inside the message is expected to survive. /sudobot
		// with a bot but no message gets the usage reply.
		String output = server.run("cmd Steve /createbot Sayer POLITE", "cmd Nether /sudobot Sayer hello there  all", "cmd Steve /sudobot Nobody hi",
				"cmd Steve /sudobot Sayer");
		assertTrue(output.contains("[Steve] POLITE Sayer: hello there  all\nPOLITE Sayer: hello there  all"), output);
		assertFalse(output.contains("[Nether] POLITE"), output);
		// Unlike PREFIX, this reply puts the space after the reset code, so it is matched
		// literally.
		assertTrue(output.contains("[Steve] §8[§7BotMaker§8]§r§c This bot do not exist!"), output);
		assertTrue(output.contains("[Steve] " + PREFIX + "Usage: /sudobot <bot> <message>"), output);
	}
}
