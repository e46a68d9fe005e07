// Stand-in for the v1_7_R4 server's PlayerInteractManager: a player's interaction with its world.
package net.minecraft.server.v1_7_R4;

public class PlayerInteractManager {

	public PlayerInteractManager(WorldServer world) {
	}
}
