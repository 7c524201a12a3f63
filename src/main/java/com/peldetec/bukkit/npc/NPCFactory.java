/*
 * Spawns player entities as named NPCs and keeps every one it made in a list. It registers itself
 * as a damage listener when a spawn finds that list empty, then re-raises hits on listed NPCs that
 * are not invulnerable as NPCDamageEvent. despawnAll removes each listed entity and unregisters
 * this listener.
 */
package com.peldetec.bukkit.npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class NPCFactory implements Listener {
	private final Plugin plugin;
	private final List<NPC> npcs = new ArrayList<>();

	public NPCFactory(Plugin plugin) {
		this.plugin = plugin;
	}

	public NPC spawnHumanNPC(Location location, NPCProfile profile) {
		// Registering on every spawn would add the handler again, so each hit would be reported
		// more than once.
		if (npcs.isEmpty()) {
			Bukkit.getPluginManager().registerEvents(this, plugin);
		}
		NPC npc = new NPC((Player) location.getWorld().spawnEntity(location, EntityType.PLAYER));
		npc.getBukkitEntity().setCustomName(profile.getName());
		npcs.add(npc);
		return npc;
	}

	public void despawnAll() {
		for (NPC npc : npcs) {
			npc.getBukkitEntity().remove();
		}
		HandlerList.unregisterAll(this);
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		for (NPC npc : npcs) {
			if (npc.getBukkitEntity() == e.getEntity() && !npc.isInvulnerable()) {
				Bukkit.getPluginManager().callEvent(new NPCDamageEvent(npc, e.getDamager(), e.getCause(), e.getDamage()));
			}
		}
	}
}
