package org.bukkit.plugin;
// Stand-in.
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.event.*;

public class PluginManager {
	public final Map<String, Plugin> plugins = new HashMap<>();
	public final List<Object[]> handlers = new ArrayList<>();
	public Plugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] { plugin, listener, m });
	}
	/**
	 * Calls matching handlers in registration order and ignores priority, which Bukkit sorts by.
	 */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<>(handlers))
			try {
				if (((Method) h[2]).getParameterTypes()[0].isInstance(event))
					((Method) h[2]).invoke(h[1], event);
			} catch (Exception e) {
				e.printStackTrace(Bukkit.out);
			}
	}
	public void disablePlugin(Plugin plugin) {
		handlers.removeIf(h -> h[0] == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}
}
