// Stand-in for the v1_11_R1 CraftServer: the stand-in server at this version, whose players are this
// version's CraftPlayer.
package org.bukkit.craftbukkit.v1_11_R1;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

public class CraftServer extends StandInServer {

	@Override
	protected StandInPlayer createPlayer(String name) {
		return new CraftPlayer(name);
	}
}
