// Stand-in for the v1_9_R2 server's WorldServer: a world of the server.
package net.minecraft.server.v1_9_R2;

public class WorldServer {
}
