package org.bukkit;
// Stand-in.
public enum Material {
	/**
	 * Only five constants, unlike Bukkit's full material list.
	 */
	AIR, WATER, LAVA, LADDER, VINE
}
