// Stand-in for Bukkit's PluginManager (a class here): loads a plug-in from a jar or a classes folder, calls events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    /** Reads plugin.yml, makes its commands and the data folder beside the file, and creates the main class. */
    public Plugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file);
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        loader.dataFolder = new File(file.getParentFile(), (String) description.get("name"));
        ((Map<String, Object>) description.get("commands")).keySet().forEach(Bukkit::addCommand);
        return (Plugin) loader.loadClass((String) description.get("main")).newInstance();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).onEnable();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @SneakyThrows
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handler[0], event);
            }
        }
    }

}
