package org.bukkit.entity;
// Stand-in.
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerQuitEvent;

public class Player implements Entity, OfflinePlayer, CommandSender {
	private final Set<Player> hidden = new HashSet<>();
	private String name;
	private Location location;
	private boolean dead;
	public boolean online, op;
	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}
	public String getName() { return name; }
	public UUID getUniqueId() { return new UUID(0, hashCode()); }
	public boolean isOnline() { return online; }
	public boolean isDead() { return dead; }
	public void teleport(Location location) { this.location = location.clone(); }
	public Location getLocation() { return location.clone(); }
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
	public void setCustomName(String name) { this.name = name; }
	public void setCustomNameVisible(boolean visible) { }
	/**
	 * Every permission follows op alone, while Bukkit checks attached permissions and their
	 * defaults.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { Bukkit.out.println("to " + name + ": " + message); }
	public void hidePlayer(Player player) { hidden.add(player); }
	public void showPlayer(Player player) { hidden.remove(player); }
	public boolean canSee(Player player) { return !hidden.contains(player); }
	public void remove() {
		dead = true;
		Bukkit.world.entities.remove(this);
	}
	public void setHealth(double health) {
		if (health <= 0 && !dead)
			Bukkit.out.println(name + " died");
		dead = health <= 0;
	}
	public void kickPlayer(String message) {
		Bukkit.out.println(name + " kicked: " + message);
		quit();
	}
	public void quit() {
		online = false;
		remove();
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
	}
	/**
	 * Ignores transparent and steps one unit along the gaze until it reaches a non-air block;
	 * Bukkit walks block by block and passes through the given materials.
	 */
	public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
		List<Block> blocks = new ArrayList<>();
		Location eye = getEyeLocation();
		Location step = eye.getDirection();
		Block block;
		do {
			blocks.add(block = eye.getBlock());
			eye.add(step);
		} while (blocks.size() < maxDistance && block.getType() == Material.AIR);
		return blocks;
	}
}
