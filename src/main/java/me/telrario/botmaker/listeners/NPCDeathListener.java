/*
 * Sends a death message to every online player whenever a Citizens NPC dies, with the text built
 * by BotMaker from the NPC's name, and optionally prints it to standard output with its color
 * codes stripped.
 */
package me.telrario.botmaker.listeners;

import me.telrario.botmaker.BotMaker;

import net.citizensnpcs.api.event.NPCDeathEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCDeathListener implements Listener {

	@EventHandler
	public void onNPCDeath(NPCDeathEvent event) {
		NPC npc = event.getNPC();

		String deathMessage = BotMaker.getNPCDeathMessageFormat(npc.getName());

		if (!Bukkit.getOnlinePlayers().isEmpty()) {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				pl.sendMessage(deathMessage);
			}
		}
		if (BotMaker.getLogToConsole()) System.out.println(ChatColor.stripColor(deathMessage));
	}
}
