/*
 * Defines three result constants for the updater package: LATEST, FOUND_NEW and UNAVAILABLE.
 */
package me.telrario.botmaker.updater;

public enum VersionResponse {

	LATEST,

	FOUND_NEW,

	UNAVAILABLE

}
