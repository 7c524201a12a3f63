package org.bukkit.scheduler;
// Stand-in.
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	Plugin plugin;
	long next, period;
	/**
	 * Unlike Bukkit, this returns no task and never rejects rescheduling.
	 */
	public void runTaskLater(Plugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }
	public void cancel() { Bukkit.getScheduler().tasks.remove(this); }
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.plugin = plugin;
		this.period = period;
		next = Bukkit.getScheduler().now + delay;
		Bukkit.getScheduler().tasks.add(this);
	}
}
