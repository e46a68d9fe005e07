// Stand-in for every version's PlayerConnection: the tab-list packets sent to it change its
// player's tab list, as the client would.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.UUID;

public class StandInConnection {

	private final Map<UUID, String> tabList;

	public StandInConnection(Map<UUID, String> tabList) {
		this.tabList = tabList;
	}

	public void sendPacket(StandInPlayerInfo packet) {
		packet.applyTo(tabList);
	}
}
