/*
 * Wraps a spawned player entity as an NPC with an invulnerability flag that NPCFactory checks
 * before reporting damage.
 */
package com.peldetec.bukkit.npc;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class NPC {
	private final Player entity;
	/**
	 * Starts true, so hits on a new NPC are not reported until this is set to false.
	 */
	private boolean invulnerable = true;

	NPC(Player entity) {
		this.entity = entity;
	}

	public Player getBukkitEntity() {
		return entity;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setGravity(boolean gravity) {
	}

	public void setTarget(Entity target) {
	}
}
