// Stand-in for the v1_8_R1 server's EntityPlayer: a player entity with its server, profile and
// connection.
package net.minecraft.server.v1_8_R1;

import com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.StandInConnection;

public class EntityPlayer {

	public MinecraftServer server;
	public StandInConnection playerConnection;
	final GameProfile profile;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		this.server = server;
		this.profile = profile;
	}
}
