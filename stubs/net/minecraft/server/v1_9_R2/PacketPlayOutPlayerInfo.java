// Stand-in for the v1_9_R2 server's PacketPlayOutPlayerInfo: adds players to a tab list or takes them
// out.
package net.minecraft.server.v1_9_R2;

import org.bukkit.craftbukkit.StandInPlayerInfo;

public class PacketPlayOutPlayerInfo extends StandInPlayerInfo {

	public enum EnumPlayerInfoAction {
		ADD_PLAYER,
		REMOVE_PLAYER
	}

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		super(action == EnumPlayerInfoAction.ADD_PLAYER);
		for (EntityPlayer player : players) {
			player(player.profile.getId(), player.profile.getName());
		}
	}
}
