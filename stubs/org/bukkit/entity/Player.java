// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {

	String getName();

	String getDisplayName();

	boolean isOp();

	boolean hasPlayedBefore();

	World getWorld();
}
