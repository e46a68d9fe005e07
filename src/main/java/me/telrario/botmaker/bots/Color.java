/*
 * Lists the fixed set of color values a bot can take.
 */
package me.telrario.botmaker.bots;

public enum Color {

    GREEN,
    RED,
    BROWN,
    BLACK,
    PURPLE,
    BLUE,
    WHITE,
    PINK,
    ORANGE

}
