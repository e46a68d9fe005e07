// Stand-in for the v1_13_R2 CraftServer: the stand-in server at this version, whose players are this
// version's CraftPlayer.
package org.bukkit.craftbukkit.v1_13_R2;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;

public class CraftServer extends StandInServer {

	@Override
	protected StandInPlayer createPlayer(String name) {
		return new CraftPlayer(name);
	}
}
