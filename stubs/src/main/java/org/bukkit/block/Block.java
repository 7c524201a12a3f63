package org.bukkit.block;
// Stand-in.
import org.bukkit.*;

/**
 * A class here; Bukkit's Block is an interface.
 */
public class Block {
	private final Location location;
	private final Material type;
	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}
	public Location getLocation() { return location; }
	public Material getType() { return type; }
	public boolean isLiquid() { return type == Material.WATER || type == Material.LAVA; }
}
