// Stand-in for the v1_10_R1 server's MinecraftServer: the one server and its overworld.
package net.minecraft.server.v1_10_R1;

public class MinecraftServer {

	private static final MinecraftServer server = new MinecraftServer();

	private final WorldServer overworld = new WorldServer();

	public static MinecraftServer getServer() {
		return server;
	}

	/**
	 * The stand-in has the overworld alone.
	 */
	public WorldServer getWorldServer(int dimension) {
		return overworld;
	}
}
