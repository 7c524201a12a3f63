package org.bukkit.event.entity;
// Stand-in.
import org.bukkit.event.Event;

public abstract class EntityDamageEvent extends Event {
	public enum DamageCause {
		/**
		 * Bukkit has many more causes.
		 */
		ENTITY_ATTACK, PROJECTILE
	}
}
