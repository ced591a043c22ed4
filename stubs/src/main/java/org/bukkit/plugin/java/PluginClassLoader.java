// Stand-in for Bukkit's PluginClassLoader: a plug-in's classes come from its file first.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.*;

public class PluginClassLoader extends URLClassLoader {

	JavaPlugin plugin;
	public File dataFolder;

	public PluginClassLoader(File file) throws MalformedURLException {
		super(new URL[] {file.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class<?> loaded = findLoadedClass(name);
		try {
			// Own file before the parent, unlike Bukkit's parent-first loader; resolve is then
			// ignored.
			return loaded != null ? loaded : findClass(name);
		} catch (ClassNotFoundException e) {
			return super.loadClass(name, resolve);
		}
	}

}
