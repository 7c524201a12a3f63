package org.bukkit;
// Stand-in.
import org.bukkit.block.Block;

public class Location {
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
	public World getWorld() { return world; }
	public int getBlockX() { return (int) Math.floor(x); }
	public Block getBlock() { return new Block(clone(), world.blocks.getOrDefault(toString(), Material.AIR)); }
	public Location add(Location l) { return add(l.x, l.y, l.z); }
	public Location subtract(Location l) { return add(-l.x, -l.y, -l.z); }
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
	/**
	 * Prints floored block coordinates "x y z", the key used by World.blocks, where Bukkit's
	 * toString lists the fields.
	 */
	public String toString() { return getBlockX() + " " + (int) Math.floor(y) + " " + (int) Math.floor(z); }
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}
	public Location getDirection() {
		double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
		return new Location(world, -Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p), 0, 0);
	}
}
