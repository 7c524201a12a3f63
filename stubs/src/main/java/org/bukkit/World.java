package org.bukkit;
// Stand-in.
import java.util.*;
import org.bukkit.entity.*;

public class World {
	public final List<Player> entities = new ArrayList<>();
	public final Map<String, Material> blocks = new HashMap<>();
	/**
	 * Ignores type and always adds an unnamed Player; Bukkit spawns the given type.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		Player human = new Player(null, location);
		entities.add(human);
		return human;
	}
}
