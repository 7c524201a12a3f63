package org.bukkit.event;
// Stand-in.
public enum EventPriority {
	/**
	 * Only two of Bukkit's six priorities.
	 */
	NORMAL, MONITOR
}
