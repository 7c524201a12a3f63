package org.bukkit.plugin.java;
// Stand-in.
import java.io.*;
import java.nio.file.Files;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	public File dataFolder;
	public final FileConfiguration config = new FileConfiguration();
	public File getDataFolder() { return dataFolder; }
	/**
	 * Holds only what enable loaded; Bukkit also adds the jar's config.yml as defaults.
	 */
	public FileConfiguration getConfig() { return config; }
	public void onEnable() { }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public void saveConfig() {
		try {
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(config).getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
