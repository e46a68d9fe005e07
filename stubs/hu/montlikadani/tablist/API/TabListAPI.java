// Stand-in for the TabList plugin's TabListAPI: the fake players it shows in every tab list.
package hu.montlikadani.tablist.API;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TabListAPI {

	/**
	 * The names of the fake players, shown after the real entries.
	 */
	public static final Set<String> fakePlayers = new CopyOnWriteArraySet<>();

	private TabListAPI() {
	}

	public static void createFakePlayer(String name) {
		fakePlayers.add(name);
	}

	public static void removeFakePlayer(String name) {
		fakePlayers.remove(name);
	}
}
