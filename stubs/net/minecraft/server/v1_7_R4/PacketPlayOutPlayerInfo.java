// Stand-in for the v1_7_R4 server's PacketPlayOutPlayerInfo: adds a player to a tab list or takes it
// out.
package net.minecraft.server.v1_7_R4;

import java.util.Map;
import java.util.UUID;

public class PacketPlayOutPlayerInfo {

	private final boolean add;
	private final EntityPlayer player;

	private PacketPlayOutPlayerInfo(boolean add, EntityPlayer player) {
		this.add = add;
		this.player = player;
	}

	public static PacketPlayOutPlayerInfo addPlayer(EntityPlayer player) {
		return new PacketPlayOutPlayerInfo(true, player);
	}

	public static PacketPlayOutPlayerInfo removePlayer(EntityPlayer player) {
		return new PacketPlayOutPlayerInfo(false, player);
	}

	void applyTo(Map<UUID, String> tabList) {
		if (add) {
			tabList.put(player.profile.getId(), player.profile.getName());
		} else {
			tabList.remove(player.profile.getId());
		}
	}
}
