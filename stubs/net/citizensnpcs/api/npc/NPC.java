// Stand-in for the Citizens API's NPC.
package net.citizensnpcs.api.npc;

public interface NPC {

	String getName();
}
