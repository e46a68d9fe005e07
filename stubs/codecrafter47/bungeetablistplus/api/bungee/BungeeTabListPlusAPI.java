// Stand-in for BungeeTabListPlus's API: the fake players it shows in the proxy's tab lists.
package codecrafter47.bungeetablistplus.api.bungee;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.config.ServerInfo;

public final class BungeeTabListPlusAPI {

	private static final FakePlayerManager fakePlayerManager = new FakePlayerManager();

	private BungeeTabListPlusAPI() {
	}

	public static FakePlayerManager getFakePlayerManager() {
		return fakePlayerManager;
	}

	public static final class FakePlayerManager {

		private final List<FakePlayer> onlineFakePlayers = new CopyOnWriteArrayList<>();

		public Collection<FakePlayer> getOnlineFakePlayers() {
			return onlineFakePlayers;
		}

		public FakePlayer createFakePlayer(String name, ServerInfo server) {
			return new FakePlayer(name, server);
		}
	}

	/**
	 * A fake player shown as being on a server of the proxy.
	 */
	public static final class FakePlayer {

		private final String name;
		private final ServerInfo server;

		private FakePlayer(String name, ServerInfo server) {
			this.name = name;
			this.server = server;
		}

		public String getName() {
			return name;
		}
	}
}
