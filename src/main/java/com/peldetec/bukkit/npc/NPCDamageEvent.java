/*
 * Raised by NPCFactory when an NPC that is not invulnerable is hit by an entity; listeners get the
 * NPC and the damager.
 */
package com.peldetec.bukkit.npc;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class NPCDamageEvent extends Event {
	private final NPC npc;
	private final Entity damager;

	public NPCDamageEvent(NPC npc, Entity damager, DamageCause cause, double damage) {
		this.npc = npc;
		this.damager = damager;
	}

	public NPC getNpc() {
		return npc;
	}

	public Entity getDamager() {
		return damager;
	}
}
