/*
 * Hides one player from another and records each pair, so close can show every recorded pair again
 * and then forget them.
 */
package me.peldetec.antiff;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EntityHider {
	private final List<Player[]> hidden = new ArrayList<>();

	public EntityHider(Plugin plugin, Policy policy) {
	}

	public void hideEntity(Player observer, Entity entity) {
		// entity must be a Player, or the cast throws.
		observer.hidePlayer((Player) entity);
		hidden.add(new Player[] { observer, (Player) entity });
	}

	public void close() {
		for (Player[] pair : hidden) {
			pair[0].showPlayer(pair[1]);
		}
		hidden.clear();
	}
}
