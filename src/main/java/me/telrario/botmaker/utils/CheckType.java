/*
 * Names the comparison modes that Check.check switches on.
 */
package me.telrario.botmaker.utils;

public enum CheckType {

	EQUALS,

	CONTAINS,

	STARTSWITH,

	ENDSWITH,

	VALIDBOT

}
