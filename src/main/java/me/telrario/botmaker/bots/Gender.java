/*
 * Lists the two gender values a bot can take.
 */
package me.telrario.botmaker.bots;

public enum Gender {

    BOY,
    GIRL

}
