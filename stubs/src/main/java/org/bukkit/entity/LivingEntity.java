package org.bukkit.entity;
// Stand-in.
public interface LivingEntity extends Entity {
}
