// Stand-in for the v1_10_R1 server's PacketPlayOutPlayerInfo: adds players to a tab list or takes them
// out.
package net.minecraft.server.v1_10_R1;

import java.util.Map;
import java.util.UUID;

public class PacketPlayOutPlayerInfo {

	public enum EnumPlayerInfoAction {
		ADD_PLAYER,
		REMOVE_PLAYER
	}

	private final EnumPlayerInfoAction action;
	private final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		this.players = players;
	}

	void applyTo(Map<UUID, String> tabList) {
		for (EntityPlayer player : players) {
			if (action == EnumPlayerInfoAction.ADD_PLAYER) {
				tabList.put(player.profile.getId(), player.profile.getName());
			} else {
				tabList.remove(player.profile.getId());
			}
		}
	}
}
