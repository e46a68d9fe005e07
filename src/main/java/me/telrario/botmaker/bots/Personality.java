/*
 * Lists the fixed set of personality values a bot can take.
 */
package me.telrario.botmaker.bots;

public enum Personality {

    POLITE,
    KING_OF_COMMUNITY,
    IDIOT,
    GAMER,
    RAGEQUITTER,
    MEDIUM_YOUTUBER,
    SILENT

}
