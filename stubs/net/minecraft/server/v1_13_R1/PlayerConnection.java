// Stand-in for the v1_13_R1 server's PlayerConnection: the packets sent to it change its player's tab
// list, as the client would.
package net.minecraft.server.v1_13_R1;

import java.util.Map;
import java.util.UUID;

public class PlayerConnection {

	private final Map<UUID, String> tabList;

	public PlayerConnection(Map<UUID, String> tabList) {
		this.tabList = tabList;
	}

	public void sendPacket(PacketPlayOutPlayerInfo packet) {
		packet.applyTo(tabList);
	}
}
