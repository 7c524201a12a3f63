package org.bukkit.configuration.file;
// Stand-in.
public class FileConfiguration extends java.util.HashMap<String, Object> {
	public void set(String path, Object value) { put(path, value); }
	/**
	 * Casts, so a non-string value throws; Bukkit returns its toString.
	 */
	public String getString(String path) { return (String) get(path); }
}
