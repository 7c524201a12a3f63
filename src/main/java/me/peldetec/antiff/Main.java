/*
 * Catches players whose melee hits pass the line-of-sight check below by spawning a short-lived
 * human NPC decoy behind and above them. Damaging a decoy kills and kicks the attacker. Decoys
 * come from two paths: a timer that every two seconds picks a random combat-tagged player who is
 * off cooldown, and onAttack once an attacker reaches three counted hits. Both paths record the
 * player in suspects, which NPCDamage checks. The entry is cleared when the decoy dies after six
 * ticks or the player goes offline, and taggedplayers is refreshed each second from CombatLog.
 */
package me.peldetec.antiff;

import com.peldetec.bukkit.npc.NPC;
import com.peldetec.bukkit.npc.NPCDamageEvent;
import com.peldetec.bukkit.npc.NPCFactory;
import com.peldetec.bukkit.npc.NPCProfile;
import com.jackproehl.plugins.CombatLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_7_R3.EntityFireball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftLightningStrike;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Counts flagged melee hits per attacker name; an entry is dropped ten ticks after each
	 * counted hit, on quit, or when the attacker is caught.
	 */
	private HashMap<String, Integer> hits = new HashMap<>();
	/**
	 * Maps an attacker's name to the UUID string of their live decoy; an entry here both blocks a
	 * second decoy in onAttack and makes NPCDamage punish the attacker.
	 */
	public HashMap<String, String> suspects = new HashMap<String, String>();
	CombatLog cbt = (CombatLog) Bukkit.getPluginManager().getPlugin("CombatLog");
	/**
	 * Replaced as a whole each second by the refresh task rather than edited in place.
	 */
	List<String> taggedplayers = new ArrayList<>();
	/**
	 * Names that got a decoy from the timer within the last 120 ticks; only the timer path reads
	 * or writes this list.
	 */
	List<String> cooldown = new ArrayList<>();
	/**
	 * Filled once at enable from every offline player; a random entry plus the "[I_I]" suffix
	 * names each decoy, falling back to the attacker's own name when the list is empty.
	 */
	List<String> names = new ArrayList<>();

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		// Defaults are written only for missing keys, so edited messages survive restarts; the "&"
		// codes become colors when a catch is reported.
		if (getConfig().get("KICK_FFS") == null) {
			getConfig().set("KICK_FFS", "&cCaught hacking you are now dead! &bHAHA");
		}
		if (getConfig().get("STAFF_FFS") == null) {
			getConfig().set("STAFF_FFS", "&b%player% &cWas kicked for hacking.");
		}
		saveConfig();
		final Main main = this;
		for (final OfflinePlayer p : Bukkit.getOfflinePlayers()) {
			names.add(p.getName());
		}
		new BukkitRunnable() {

			@Override
			public void run() {
				try {
					if (taggedplayers.size() == 0) {
						return;
					}
					final NPCFactory np = new NPCFactory(main);
					final EntityHider hider = new EntityHider(main, Policy.BLACKLIST);
					ArrayList<String> temp = new ArrayList<>();
					// Builds the pool of tagged players not on cooldown, so the random pick never
					// repeats a player within 120 ticks.
					for (final String s : taggedplayers) {
						if (!cooldown.contains(s)) {
							temp.add(s);
						}
					}
					if (temp.size() > 0) {
						final Player playerhitter = Bukkit.getPlayer(temp.get(new Random().nextInt(temp.size())));
						if (taggedplayers.contains(playerhitter.getName())) {
							// Standing in liquid or on a ladder or vine skips the decoy for this pass.
							if (playerhitter.getLocation().getBlock().isLiquid()
									|| playerhitter.getLocation().getBlock().getType().equals(Material.LADDER)
									|| playerhitter.getLocation().getBlock().getType().equals(Material.VINE)) {
								return;
							}
							// Cooldown is set before spawning and cleared by the task at the end
							// of this block, 20 * 6 = 120 ticks later.
							cooldown.add(playerhitter.getName());
							// The spawn point is the player's position minus their look direction
							// plus three blocks up: a player at (10, 64, 10) looking along +Z gets
							// a decoy at (10, 67, 9).
							final NPC npc = np.spawnHumanNPC(
									playerhitter.getLocation()
											.subtract(playerhitter.getEyeLocation().getDirection())
											.add(0, 3, 0),
									new NPCProfile((names.isEmpty() ? playerhitter.getName() : names.get(new Random().nextInt(names.size()))) + "[I_I]"));
							npc.setInvulnerable(false);
							npc.setGravity(false);
							npc.setTarget(playerhitter);
							npc.getBukkitEntity().setCustomNameVisible(false);
							for (Player p : Bukkit.getOnlinePlayers()) {
								// The decoy is passed to hideEntity for every online player other
								// than the target, so only the target is meant to see it.
								if (!p.getName().equalsIgnoreCase(playerhitter.getName()))
									hider.hideEntity(p, npc.getBukkitEntity());
							}
							// Registering the decoy here is what lets NPCDamage treat a hit on it
							// as a catch.
							suspects.put(playerhitter.getName(), npc.getBukkitEntity().getUniqueId().toString());
							// This runs every tick to keep the decoy at the same offset while the
							// player moves. If the player is offline, it kills the decoy. Once the
							// decoy is dead, it despawns this factory's NPCs, closes the hider and
							// stops.
							new BukkitRunnable() {

								@Override
								public void run() {
									if (!playerhitter.isOnline()) {
										npc.getBukkitEntity().setHealth(0D);
										npc.getBukkitEntity().remove();
										suspects.remove(playerhitter.getName());
										np.despawnAll();
										hider.close();
									}
									if (!npc.getBukkitEntity().isDead())
										npc.getBukkitEntity()
												.teleport(playerhitter.getLocation()
														.subtract(playerhitter.getEyeLocation().getDirection())
														.add(0, 3, 0));
									else {
										np.despawnAll();
										hider.close();
										this.cancel();
									}

								}

							}.runTaskTimer(main, 0L, 1L);
							// Six ticks after spawning, a still-living decoy is killed and the
							// suspect entry dropped, so an attacker can only be caught in that
							// window; the per-tick task then sees it dead and cleans up.
							Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {

								@Override
								public void run() {
									if (!npc.getBukkitEntity().isDead()) {
										npc.getBukkitEntity().setHealth(0D);
										npc.getBukkitEntity().remove();
										suspects.remove(playerhitter.getName());
									}

								}

							}, 6L);
							new BukkitRunnable() {

								@Override
								public void run() {
									cooldown.remove(playerhitter.getName());

								}

							}.runTaskLater(main, 20 * 6);
						} else {
							return;
						}
					} else {
						return;
					}

				} catch (NullPointerException e) {
					return;
				}

			}

		}.runTaskTimer(this, 0L, 20L * 2);
		// Copies the keys of CombatLog's taggedPlayers into a new list each second, so the
		// two-second timer works on a snapshot rather than CombatLog's live map.
		new BukkitRunnable() {

			@Override
			public void run() {
				ArrayList<String> temp = new ArrayList<>();
				for (String s : cbt.taggedPlayers.keySet()) {
					temp.add(s);
				}
				taggedplayers = temp;
			}

		}.runTaskTimer(main, 0L, 20L);

	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void playerLeave(PlayerQuitEvent e) {
		// Clears any pending hit count, so a returning player starts from zero.
		if (!hits.containsKey(e.getPlayer().getName())) {
			return;
		} else {
			hits.remove(e.getPlayer().getName());
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onAttack(final EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player)) {
			return;
		}
		if (e.getDamager() instanceof CraftLightningStrike || e.getDamager() instanceof EntityFireball) {
			return;
		}
		// Projectile damage never counts; only direct hits go on to the line-of-sight check.
		if (e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
			return;
		} else {
			if (e.getEntity() instanceof Player && ((Player) e.getEntity()).getName().equalsIgnoreCase("")) {
				Bukkit.getPluginManager().callEvent(new NPCDamageEvent((NPC) e.getEntity(), e.getDamager(),
						EntityDamageEvent.DamageCause.ENTITY_ATTACK, e.getDamage()));
				return;
			} else {
				final Entity hit = e.getEntity();
				final Player playerhitter = (Player) e.getDamager();
				boolean lineOfSight = false;
				// The flag is set if any of up to ten blocks along the attacker's sight is liquid,
				// a ladder or a vine, which also ends the scan, or shares the target's block X;
				// only hits that leave it false are counted.
				for (Block b : playerhitter.getLineOfSight(null, 10)) {
					if (b.isLiquid()) {
						lineOfSight = true;
						break;
					} else if (b.getType().equals(Material.LADDER) || b.getType().equals(Material.VINE)) {
						lineOfSight = true;
						break;
					} else if (b.getLocation().getBlockX() == hit.getLocation().getBlockX()) {
						lineOfSight = true;
					}
				}
				if (!lineOfSight) {
					// Each counted hit schedules removal of the whole entry ten ticks later, so
					// three counted hits must fall within ten ticks of the first: hits at ticks 0,
					// 4 and 8 reach 3 and spawn a decoy, while a hit at tick 11 starts again from
					// 1.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						@Override
						public void run() {
							if (hits.containsKey(playerhitter.getName()))
								hits.remove(playerhitter.getName());

						}

					}, 10L);
					if (hits.get(playerhitter.getName()) == null) {
						hits.put(playerhitter.getName(), 1);
					} else {
						hits.put(playerhitter.getName(), hits.get(playerhitter.getName()) + 1);
						// Reaching three spawns a decoy unless one is already live for this
						// attacker; the count keeps growing and is not reset here.
						if (hits.get(playerhitter.getName()) >= 3) {
							if (!suspects.containsKey(playerhitter.getName())) {
								final NPCFactory np = new NPCFactory(this);
								final NPC npc = np.spawnHumanNPC(
										playerhitter.getLocation()
												.subtract(playerhitter.getEyeLocation().getDirection())
												.add(0, 3, 0),
										new NPCProfile((names.isEmpty() ? playerhitter.getName() : names.get(new Random().nextInt(names.size()))) + "[I_I]"));
								npc.setInvulnerable(false);
								npc.setGravity(false);
								npc.setTarget(playerhitter);
								npc.getBukkitEntity().setCustomNameVisible(false);
								final EntityHider hider = new EntityHider(this, Policy.BLACKLIST);
								for (Player p : Bukkit.getOnlinePlayers()) {
									if (!p.getName().equalsIgnoreCase(playerhitter.getName()))
										hider.hideEntity(p, npc.getBukkitEntity());
								}
								suspects.put(playerhitter.getName(), npc.getBukkitEntity().getUniqueId().toString());
								// Same per-tick follow and cleanup as the timer's decoy, but this
								// path sets no cooldown.
								new BukkitRunnable() {

									@Override
									public void run() {
										if (!playerhitter.isOnline()) {
											npc.getBukkitEntity().setHealth(0D);
											npc.getBukkitEntity().remove();
											suspects.remove(playerhitter.getName());
											np.despawnAll();
											hider.close();
										}
										if (!npc.getBukkitEntity().isDead())
											npc.getBukkitEntity()
													.teleport(playerhitter.getLocation()
															.subtract(playerhitter.getEyeLocation().getDirection())
															.add(0, 3, 0));
										else {
											np.despawnAll();
											hider.close();
											this.cancel();
										}

									}

								}.runTaskTimer(this, 0L, 1L);
								Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

									@Override
									public void run() {
										if (!npc.getBukkitEntity().isDead()) {
											npc.getBukkitEntity().setHealth(0D);
											npc.getBukkitEntity().remove();
											suspects.remove(playerhitter.getName());
										}

									}

								}, 6L);
							}
						}
					}
				}
			}

		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void NPCDamage(NPCDamageEvent e) {
		if (!(e.getDamager() instanceof Player)) {
			return;
		}
		final Player playerhitter = (Player) e.getDamager();
		// Only hits from a player with a live decoy count; anyone else damaging an NPC is ignored.
		if (!suspects.containsKey(playerhitter.getName())) {
			return;
		} else {
			// The attacker is killed, their entries cleared and the decoy removed at once, so
			// further hits return early at the suspects check.
			playerhitter.setHealth(0);
			hits.remove(playerhitter.getName());
			suspects.remove(playerhitter.getName());
			e.getNpc().getBukkitEntity().remove();
			// The kick and the staff notice wait eight ticks; staff are online players holding
			// antiff.notify, and %player% in STAFF_FFS becomes the attacker's name.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				@Override
				public void run() {
					String KICK_FFS = ChatColor.translateAlternateColorCodes('&', getConfig().getString("KICK_FFS"));
					String STAFF_FFS = ChatColor.translateAlternateColorCodes('&', getConfig().getString("STAFF_FFS"));
					playerhitter.kickPlayer(ChatColor.translateAlternateColorCodes('&', KICK_FFS));
					for (Player staff : Bukkit.getOnlinePlayers()) {
						if (staff.hasPermission("antiff.notify")) {
							staff.sendMessage(ChatColor.translateAlternateColorCodes('&',
									STAFF_FFS.replace("%player%", playerhitter.getName())));
						}
					}
				}

			}, 8L);

		}
	}

	/**
	 * Disabling happens only for antiffdisable from a sender holding the "*" permission; true is
	 * returned in every case, so Bukkit never shows a usage message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("antiffdisable") && sender.hasPermission("*")) {
			Bukkit.getPluginManager().disablePlugin(this);
		}
		return true;
	}

}
