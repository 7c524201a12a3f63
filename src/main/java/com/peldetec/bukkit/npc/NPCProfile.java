/*
 * Holds the name that NPCFactory sets as a spawned NPC's custom name.
 */
package com.peldetec.bukkit.npc;

public class NPCProfile {
	private final String name;

	public NPCProfile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
