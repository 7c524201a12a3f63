package org.bukkit.event.entity;
// Stand-in.
import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's event, there is no setDamage or setCancelled, so damage stays fixed.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager, entity;
	private final DamageCause cause;
	private final double damage;
	public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, double damage) {
		this.damager = damager;
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}
	public Entity getDamager() { return damager; }
	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }
	public double getDamage() { return damage; }
}
