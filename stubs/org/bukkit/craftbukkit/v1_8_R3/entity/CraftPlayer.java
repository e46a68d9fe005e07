// Stand-in for the v1_8_R3 CraftPlayer: a player of the stand-in server whose handle is this version's
// EntityPlayer, so the tab-list packets sent through it reach this player's tab list.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.craftbukkit.StandInConnection;
import org.bukkit.craftbukkit.StandInPlayer;

public class CraftPlayer extends StandInPlayer {

	private final EntityPlayer handle;

	public CraftPlayer(String name) {
		super(name);
		handle = new EntityPlayer(MinecraftServer.getServer(), null, new GameProfile(getUniqueId(), name), null);
		handle.playerConnection = new StandInConnection(tabList);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
