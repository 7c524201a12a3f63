package org.bukkit;
// Stand-in.
public interface OfflinePlayer {
	String getName();
}
