package com.jackproehl.plugins;
// Stand-in for the CombatLog plugin.
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CombatLog extends JavaPlugin implements Listener {
	public HashMap<String, Long> taggedPlayers = new HashMap<>();
	public void onEnable() { Bukkit.getPluginManager().registerEvents(this, this); }
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		List<Entity> fighters = Arrays.asList(e.getDamager(), e.getEntity());
		if (Bukkit.getOnlinePlayers().containsAll(fighters))
			for (Entity fighter : fighters) {
				String name = ((Player) fighter).getName();
				Long time = System.nanoTime();
				taggedPlayers.put(name, time);
				new BukkitRunnable() {
					public void run() { taggedPlayers.remove(name, time); }
				}.runTaskLater(this, 200);
			}
	}
}
