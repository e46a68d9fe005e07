/*
 * Builds six calculating questions and two more into the settings and starts with no generated
 * bots. Polly is created as POLITE and Quiet as SILENT, Steve chats in the main world and Nether
 * in world_nether, and the tests read the bots' replies. The players and bots are shared by every
 * test in the class.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Players' questions answered by the bots they name; calc1 to calc6 answer with their toCalculate,
 * echo would answer hello if its break let it, and pays answers with the third word.
 */
class ChatQuestionsTest {

	/**
	 * From the asserts: 2+3*4 is 14, so multiplication binds first; -(2+3)*-2 is 10, with unary
	 * minus; and 8-2-1 is 5, left to right. 7/0 gives Infinity and the unclosed 2*(3+ gives NaN.
	 * In 10 divided by 4 plus 3x2, the words are read as operators, giving 10/4+3*2 = 8.5, while
	 * whole results print without a decimal part.
	 */
	private static final String[] CALCULATIONS = { "2+3*4", "-(2+3)*-2", "7/0", "2*(3+", "8-2-1", "10 divided by 4 plus 3x2" };

	@TempDir
	static File root;
	static StandIn server;

	@BeforeAll
	static void start() throws Exception {
		List<Object> settings = new ArrayList<>(Arrays.asList("startup.bot-amount", 0, "chat.chat-format", "%bot_name% >> %bot_message%"));
		for (int i = 1; i <= CALCULATIONS.length; i++) {
			String question = "questions.calc" + i + ".";
			// Each calcN question matches a message whose second word is calcN, answers through
			// the bot named by the first word, and fills %calculation% from its own toCalculate.
			settings.addAll(Arrays.asList(question + "question", "%first_word_of_message% calc" + i, question + "check", "equals", question + "toAnswer", "%first_word_of_message%",
					question + "toCalculate", CALCULATIONS[i - 1], question + "answers.POLITE", Arrays.asList("calc" + i + " is %calculation%")));
		}
		// echo matches a message of the form hello followed by a bot's name. pays needs a third
		// word, which the test fills with $5.
		settings.addAll(Arrays.asList("questions.echo.question", "hello %second_word_of_message%", "questions.echo.check", "equals", "questions.echo.toAnswer",
				"%second_word_of_message%", "questions.echo.answers.POLITE", Arrays.asList("Echo"), "questions.pays.question",
				"%first_word_of_message% pays %third_word_of_message%", "questions.pays.check", "equals", "questions.pays.toAnswer", "%first_word_of_message%",
				"questions.pays.answers.POLITE", Arrays.asList("Paid")));
		server = new StandIn(root, settings.toArray());
		server.run("join Steve", "join Nether world world_nether", "cmd Steve /createbot Polly POLITE", "cmd Steve /createbot Quiet SILENT");
	}

	@Test
	void theNamedBotAnswersAfterItsTypingDelay() throws Exception {
		// The short wait shows no reply yet and the longer one shows it, so the answer comes after
		// a delay. The greeting also fits echo's pattern, and the test asserts that Echo is never
		// sent.
		String output = server.run("chat Steve Hello, Polly!", "wait 10");
		assertFalse(output.contains("Polly >>"), output);
		output = server.run("wait 200");
		assertTrue(output.contains("[Steve] Polly >> Hello Steve, nice to see you!\nPolly >> Hello Steve, nice to see you!\n"), output);
		assertFalse(output.contains("Echo"), output);
	}

	@Test
	void wordsWithDollarSignsFillQuestions() throws Exception {
		// A dollar sign in the third word must not disturb the pattern match or the answer.
		assertTrue(server.run("chat Steve polly pays $5", "wait 300").contains("[Steve] Polly >> Paid\n"));
	}

	@Test
	void calculationsFollowTheRulesOfArithmetic() throws Exception {
		String output = server.run("chat Steve polly calc1", "chat Steve polly calc2", "chat Steve polly calc3", "chat Steve polly calc4", "chat Steve polly calc5",
				"chat Steve polly calc6", "chat Steve polly how old are you", "wait 300");
		assertTrue(output.contains("Polly >> calc1 is 14\n") && output.contains("Polly >> calc2 is 10\n") && output.contains("Polly >> calc3 is Infinity\n"), output);
		assertTrue(output.contains("Polly >> calc4 is NaN\n") && output.contains("Polly >> calc5 is 5\n") && output.contains("Polly >> calc6 is 8.5\n"), output);
		// The age reply holds two numbers, and the months must equal twelve times the years.
		assertTrue(output.matches("(?s).*Polly >> I am (\\d+), that is \\d+ months\\..*"), output);
		String[] age = output.replaceAll("(?s).*Polly >> I am (\\d+), that is (\\d+) months\\..*", "$1 $2").split(" ");
		assertTrue(Integer.parseInt(age[0]) * 12 == Integer.parseInt(age[1]), output);
	}

	@Test
	void silentBotsOffSwitchAndExcludedWorldsGetNoAnswer() throws Exception {
		// Quiet is SILENT, Nether is in the excluded world, and with answering switched off Polly
		// stays quiet too, so no chat line appears at all. The setting is turned back on for the
		// shared server.
		String output = server.run("chat Steve hello quiet", "chat Nether hello polly", "console botmaker config set can-answer-player-questions false",
				"chat Steve hello polly", "wait 300", "console botmaker config set can-answer-player-questions true");
		assertFalse(output.contains(">>"), output);
	}
}
