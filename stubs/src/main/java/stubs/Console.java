// The hosts' part: starts a stand-in lobby and proxy with the plug-in jar and reads lines: join NAME [PERMISSION...],
// NAME /COMMAND ARGS, console /COMMAND ARGS, NAME settings, NAME click SLOT, NAME packet ID.
package stubs;

import java.io.*;
import java.util.*;

import net.md_5.bungee.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.PluginManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;

public class Console {

	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		PluginManager proxy = BungeeCord.start().getPluginManager();
		proxy.detectPlugins(jar.getParentFile());
		proxy.loadPlugins();
		proxy.enablePlugins();
		Plugin lobby = Bukkit.getPluginManager().loadPlugin(jar);
		Bukkit.getPluginManager().enablePlugin(lobby);

		Map<String, ServerConnection> servers = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; Thread.sleep(500)) {
			String[] words = line.split(" ");
			Player player = Bukkit.getPlayer(words[0]);
			try {
				if (words[0].equals("join")) {
					ProxiedPlayer proxied = BungeeCord.getInstance().getPlayer(words[1]);
					ServerConnection server = BungeeCord.create(ServerConnection.class, 47);
					servers.put(words[1], server);
					player = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
					player.connection = (channel, data) -> proxy.callEvent(new PluginMessageEvent(server, proxied, channel, data));
					proxy.callEvent(new ServerConnectedEvent(proxied, server));
					Bukkit.join(player);
				} else if (words[1].startsWith("/")) {
					Bukkit.dispatchCommand(player == null ? Bukkit.getConsoleSender() : player, line.substring(line.indexOf('/') + 1));
				} else if (words[1].equals("settings")) {
					player.openInventory(((InventoryHolder) lobby.getClass().getClassLoader().loadClass(
							"ixririo.plugins.forine.settings.bukkit.gui.SettingsGui").getConstructor(Player.class).newInstance(player)).getInventory());
				} else if (words[1].equals("click")) {
					Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2])));
				} else if (words[1].equals("packet")) {
					System.out.println(line + (servers.get(words[0]).receive(Integer.parseInt(words[2])) ? ": passed" : ": dropped"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.exit(0);
	}

}
