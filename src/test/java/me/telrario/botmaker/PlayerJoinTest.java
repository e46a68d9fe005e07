/*
 * Starts with no generated bots, PlaceholderAPI loaded, and custom greetings for new and returning
 * players. Admin then creates Greeter as POLITE, and the tests join players and read Greeter's
 * replies. The server and Greeter are shared by every test in the class.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Joins and logins, with one POLITE bot, Greeter, and placeholders in its greetings: the nickname
 * for new players and more for returning ones.
 */
class PlayerJoinTest {

	@TempDir
	static File root;
	static StandIn server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(root, new Object[] { "startup.bot-amount", 0, "chat.chat-format", "%bot_name% >> %bot_message%",
				"events-messages.events.new-player.personality.POLITE.answers", Arrays.asList("Welcome to the server, %player_nickname%!"),
				"events-messages.events.player-join.personality.POLITE.answers",
				Arrays.asList("%words_from_second_word% %player_part_name% %bot_name_uppercase% %bot_personality_lowercase% %botmaker_bots%") }, "PlaceholderAPI");
		server.run("join Admin op", "cmd Admin /createbot Greeter POLITE");
	}

	@Test
	void joinersSeeTheBotsAndGetGreeted() throws Exception {
		// The wait lets the delayed greeting arrive.
		String output = server.run("join Cool_Steve", "tablist Cool_Steve", "wait 300");
		assertTrue(StandIn.tabList(output, "Cool_Steve").containsAll(Arrays.asList("Admin", "Cool_Steve", "Greeter")), output);
		assertTrue(output.contains("[Cool_Steve] Greeter >> Welcome to the server, Cool_Steve!"), output);
		// A joining player gets no reply with the plugin's prefix.
		assertFalse(output.contains("[Cool_Steve] §8[§7BotMaker§8]"), output);
		output = server.run("quit Cool_Steve", "join Cool_Steve", "wait 300");
		// The second join counts as a return. Cool_Steve yields the part name Cool, Greeter yields
		// GREETER, POLITE yields polite, and one bot gives 1; the assert expects these four values
		// twice in a row.
		assertTrue(output.contains("[Cool_Steve] Greeter >> Cool GREETER polite 1 Cool GREETER polite 1"), output);
		// A display name with a dollar sign and a backslash is put into the greeting exactly as
		// given.
		assertTrue(server.run("join Rich display Ri$h\\", "wait 300").contains("[Rich] Greeter >> Welcome to the server, Ri$h\\!"));
	}

	@Test
	void operatorsGetTheUpdateNotice() throws Exception {
		// An operator who joins is told the update result, which here reports the plugin as up to
		// date.
		assertTrue(server.run("join Op2 op").contains("[Op2] §8[§7BotMaker§8]§r BotMaker is up-to-date!"));
	}

	@Test
	void aBotsNameCannotLogIn() throws Exception {
		String output = server.run("join gREETER", "tablist gREETER");
		// A player named like Greeter but in another case is refused, so the player never comes
		// online.
		assertEquals("gREETER could not log in: Your username is already connected to this server!\ngREETER is not online.\n", output);
	}
}
