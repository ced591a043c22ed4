// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {

	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private final File configFile = new File(loader.dataFolder, "config.yml");
	private FileConfiguration config;

	public JavaPlugin() { loader.plugin = this; }

	public void onEnable() {
	}

	public static JavaPlugin getProvidingPlugin(Class<?> type) {
		return ((PluginClassLoader) type.getClassLoader()).plugin;
	}

	public PluginCommand getCommand(String name) { return Bukkit.getPluginCommand(name); }

	@SneakyThrows
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			Files.copy(loader.findResource("config.yml").openStream(), configFile.toPath());
		}
	}

	@SneakyThrows
	public FileConfiguration getConfig() {
		// Reads only the saved file, with no defaults from the jar, whereas Bukkit's getConfig
		// also works before saveDefaultConfig.
		if (config == null) { config = new FileConfiguration(new Yaml().load(new FileInputStream(configFile))); }
		return config;
	}

}
