package org.bukkit;
// Stand-in server: Bukkit's statics and a console.
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;
import com.jackproehl.plugins.CombatLog;

/**
 * Unlike org.bukkit.Bukkit, this stub also runs a scripted server. start enables CombatLog and the
 * plugin named in plugin.yml, and exec turns console lines into joins, moves, blocks, hits,
 * commands and ticks.
 */
public class Bukkit {
	public static PrintStream out;
	public static World world;
	static File folder;
	static PluginManager pluginManager;
	static BukkitScheduler scheduler;
	static final Map<String, JavaPlugin> commands = new HashMap<>();

	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }

	public static List<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>(world.entities);
		online.removeIf(p -> !p.isOnline());
		return online;
	}

	public static Player getPlayer(String name) {
		// Exact, case-insensitive match over every player entity, spawned NPCs included; Bukkit
		// also matches a name prefix and searches only online players.
		return world.entities.stream().filter(p -> name.equalsIgnoreCase(p.getName())).findAny().orElse(null);
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return Arrays.stream(new File(folder, "players").list()).map(n -> (OfflinePlayer) () -> n).toArray(OfflinePlayer[]::new);
	}

	public static void main(String[] args) throws Exception {
		start(new File("server"), System.out);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");)
			try {
				exec(line);
			} catch (Exception e) {
				out.println(e);
			}
	}

	public static void start(File folder, PrintStream out) throws Exception {
		new File(folder, "players").mkdirs();
		new File(folder, "plugins").mkdir();
		Bukkit.folder = folder;
		Bukkit.out = out;
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		world = new World();
		enable(new CombatLog(), "CombatLog");
		Map<String, Map<String, ?>> yml = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
		for (String command : yml.get("commands").keySet())
			commands.put(command, plugin);
		enable(plugin, "" + yml.get("name"));
	}

	static void enable(JavaPlugin plugin, String name) throws IOException {
		plugin.dataFolder = new File(folder, "plugins/" + name);
		File config = new File(plugin.dataFolder, "config.yml");
		if (config.exists())
			plugin.config.putAll(new Yaml().load(new String(Files.readAllBytes(config.toPath()))));
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
		out.println("Enabled " + name);
	}

	public static void exec(String line) throws Exception {
		String[] words = line.split(" ");
		Scanner in = new Scanner(line);
		switch (in.next()) {
		case "join":
			Player player = new Player(words[1], new Location(world, 0, 64, 0, 0, 0));
			player.online = true;
			world.entities.add(player);
			new File(folder, "players/" + words[1]).createNewFile();
			break;
		case "quit":
			getPlayer(words[1]).quit();
			break;
		case "op":
			getPlayer(words[1]).op = true;
			break;
		case "tp":
			getPlayer(in.next()).teleport(new Location(world, in.nextDouble(), in.nextDouble(), in.nextDouble(), in.nextFloat(), in.nextFloat()));
			break;
		case "block":
			world.blocks.put(new Location(world, in.nextDouble(), in.nextDouble(), in.nextDouble(), 0, 0).toString(), Material.valueOf(in.next()));
			break;
		case "hit":
			Player damager = getPlayer(words[1]), target = getPlayer(words[2]);
			if (damager.canSee(target))
				pluginManager.callEvent(new EntityDamageByEntityEvent(damager, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1));
			else
				out.println(words[1] + " can't see " + words[2]);
			break;
		case "cmd":
			commands.get(words[2]).onCommand(words[1].equals("console") ? permission -> true : getPlayer(words[1]), new Command(words[2]), words[2],
					Arrays.copyOfRange(words, 3, words.length));
			break;
		case "tick":
			for (int i = in.nextInt(); i > 0; i--)
				scheduler.tick();
			break;
		case "list":
			for (Player p : world.entities)
				if (!p.isDead())
					out.println(p.getName() + " " + p.getLocation());
		}
	}
}
