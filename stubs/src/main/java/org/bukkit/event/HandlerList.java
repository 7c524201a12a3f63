package org.bukkit.event;
// Stand-in.
import org.bukkit.Bukkit;

public class HandlerList {
	public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().handlers.removeIf(h -> h[1] == listener); }
}
