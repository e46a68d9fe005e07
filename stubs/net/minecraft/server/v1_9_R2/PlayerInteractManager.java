// Stand-in for the v1_9_R2 server's PlayerInteractManager: a player's interaction with its world.
package net.minecraft.server.v1_9_R2;

public class PlayerInteractManager {

	public PlayerInteractManager(WorldServer world) {
	}
}
