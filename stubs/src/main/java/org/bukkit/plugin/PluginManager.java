// Stand-in for Bukkit's PluginManager: loads a plug-in from a jar or a classes folder.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;
import org.bukkit.event.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

	public Plugin loadPlugin(File file) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(file);
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		loader.dataFolder = new File(file.getParentFile(), (String) description.get("name"));
		return (Plugin) loader.loadClass((String) description.get("main")).newInstance();
	}

	public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).onEnable(); }

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] {method, listener});
			}
		}
	}

	@SneakyThrows
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[0];
			// Handlers run in registration order and ignore EventPriority and ignoreCancelled,
			// which Bukkit honors.
			if (method.getParameterTypes()[0].isInstance(event)) { method.invoke(handler[1], event); }
		}
	}

}
