// Stand-in for the v1_7_R4 server's WorldServer: a world of the server.
package net.minecraft.server.v1_7_R4;

public class WorldServer {
}
