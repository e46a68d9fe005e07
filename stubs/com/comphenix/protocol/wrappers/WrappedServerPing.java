// Stand-in for ProtocolLib's WrappedServerPing: the server-list reply's player count, maximum and
// sample of names.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

public class WrappedServerPing {

	private int playersOnline;
	private final int playersMaximum;
	private List<WrappedGameProfile> players;

	public WrappedServerPing(int playersOnline, int playersMaximum, List<WrappedGameProfile> players) {
		this.playersOnline = playersOnline;
		this.playersMaximum = playersMaximum;
		this.players = players;
	}

	public int getPlayersOnline() {
		return playersOnline;
	}

	public void setPlayersOnline(int online) {
		playersOnline = online;
	}

	public int getPlayersMaximum() {
		return playersMaximum;
	}

	/**
	 * Returns the live list, so changes reach this ping; ProtocolLib returns an immutable list.
	 */
	public List<WrappedGameProfile> getPlayers() {
		return players;
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> profile) {
		players = new ArrayList<>();
		for (WrappedGameProfile player : profile) {
			players.add(player);
		}
	}
}
