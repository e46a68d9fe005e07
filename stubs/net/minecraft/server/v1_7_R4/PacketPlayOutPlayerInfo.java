// Stand-in for the v1_7_R4 server's PacketPlayOutPlayerInfo: adds a player to a tab list or takes it
// out.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.StandInPlayerInfo;

public class PacketPlayOutPlayerInfo extends StandInPlayerInfo {

	private PacketPlayOutPlayerInfo(boolean add, EntityPlayer player) {
		super(add);
		player(player.profile.getId(), player.profile.getName());
	}

	public static PacketPlayOutPlayerInfo addPlayer(EntityPlayer player) {
		return new PacketPlayOutPlayerInfo(true, player);
	}

	public static PacketPlayOutPlayerInfo removePlayer(EntityPlayer player) {
		return new PacketPlayOutPlayerInfo(false, player);
	}
}
