// Stand-in for the v1_13_R2 server's DimensionManager: the dimensions a world can be.
package net.minecraft.server.v1_13_R2;

public class DimensionManager {

	public static final DimensionManager OVERWORLD = new DimensionManager();
}
