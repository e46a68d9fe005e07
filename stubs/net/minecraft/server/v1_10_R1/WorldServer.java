// Stand-in for the v1_10_R1 server's WorldServer: a world of the server.
package net.minecraft.server.v1_10_R1;

public class WorldServer {
}
