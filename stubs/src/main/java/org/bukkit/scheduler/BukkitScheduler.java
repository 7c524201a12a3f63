package org.bukkit.scheduler;
// Stand-in.
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	final List<BukkitRunnable> tasks = new ArrayList<>();
	long now;
	public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		new BukkitRunnable() {
			public void run() { task.run(); }
		}.runTaskLater(plugin, delay);
	}
	/**
	 * Time advances only through tick calls, not a running server loop.
	 */
	public void tick() {
		now++;
		for (BukkitRunnable t : new ArrayList<>(tasks))
			if (t.next <= now && tasks.contains(t))
				try {
					t.next = now + t.period;
					if (t.period == 0)
						tasks.remove(t);
					t.run();
				} catch (Exception e) {
					e.printStackTrace(Bukkit.out);
				}
	}
}
