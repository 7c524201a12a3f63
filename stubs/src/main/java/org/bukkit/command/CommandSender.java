package org.bukkit.command;
// Stand-in.
public interface CommandSender {
	boolean hasPermission(String name);
}
