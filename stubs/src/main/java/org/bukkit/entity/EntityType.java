package org.bukkit.entity;
// Stand-in.
public enum EntityType {
	PLAYER
}
