// Stand-in for the v1_13_R1 server's PlayerInteractManager: a player's interaction with its world.
package net.minecraft.server.v1_13_R1;

public class PlayerInteractManager {

	public PlayerInteractManager(WorldServer world) {
	}
}
