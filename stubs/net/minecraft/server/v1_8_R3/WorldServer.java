// Stand-in for the v1_8_R3 server's WorldServer: a world of the server.
package net.minecraft.server.v1_8_R3;

public class WorldServer {
}
