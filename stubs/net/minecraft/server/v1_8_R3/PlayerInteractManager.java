// Stand-in for the v1_8_R3 server's PlayerInteractManager: a player's interaction with its world.
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {

	public PlayerInteractManager(WorldServer world) {
	}
}
