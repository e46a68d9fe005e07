// Stand-in for the v1_14_R1 CraftServer: the stand-in server at a version the plugin does not
// support, whose players are plain stand-in players.
package org.bukkit.craftbukkit.v1_14_R1;

import org.bukkit.craftbukkit.StandInServer;

public class CraftServer extends StandInServer {
}
