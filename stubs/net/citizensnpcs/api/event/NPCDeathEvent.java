// Stand-in for the Citizens API's NPCDeathEvent: an NPC died.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NPCDeathEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private final NPC npc;

	/**
	 * Citizens' constructor also takes the EntityDeathEvent; this one keeps only the NPC.
	 */
	public NPCDeathEvent(NPC npc) {
		this.npc = npc;
	}

	public NPC getNPC() {
		return npc;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
