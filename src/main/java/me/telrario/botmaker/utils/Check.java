/*
 * Compares a question with an answer by CheckType: STARTSWITH and ENDSWITH test the answer against
 * the question, and VALIDBOT ignores the answer and only checks that the question names a bot.
 */
package me.telrario.botmaker.utils;

import me.telrario.botmaker.BotMaker;

public final class Check {

	private Check() {
	}

	public static boolean check(String question, CheckType check, String answer) {
		switch (check) {
		case EQUALS:
			return question.equals(answer);
		case CONTAINS:
			return question.contains(answer) || answer.equals(question);
		case STARTSWITH:
			return answer.startsWith(question);
		case ENDSWITH:
			return answer.endsWith(question);
		case VALIDBOT:
			return BotMaker.botUtils.getBotByName(question) != null;
		}
		return false;
	}

}
