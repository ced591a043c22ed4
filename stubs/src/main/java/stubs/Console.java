// The hosts' part, to try the plug-in by hand: starts a stand-in lobby and proxy, loads the plug-in jar into each,
// reads lines: join NAME [PERMISSION...], NAME /COMMAND ARGS, console /COMMAND ARGS, NAME settings,
// NAME click SLOT, NAME packet ID.
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.ServerConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;

public class Console {

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        BungeeCord proxy = BungeeCord.start();
        PluginManager plugins = proxy.getPluginManager();
        plugins.detectPlugins(jar.getParentFile());
        plugins.loadPlugins();
        plugins.enablePlugins();
        Plugin lobby = Bukkit.getPluginManager().loadPlugin(jar);
        Bukkit.getPluginManager().enablePlugin(lobby);

        Map<String, ServerConnection> servers = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; Thread.sleep(500)) {
            String[] words = line.trim().split(" +");
            Player player = Bukkit.getPlayer(words[0]);
            try {
                if (words[0].equals("join")) {
                    Player joining = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
                    ProxiedPlayer proxied = proxy.getPlayer(words[1]);
                    ServerConnection server = BungeeCord.create(ServerConnection.class, 47);
                    servers.put(words[1], server);
                    joining.connection = (channel, data) -> {
                        DataInputStream message = new DataInputStream(new ByteArrayInputStream(data));
                        try {
                            System.out.println(words[1] + " sends the proxy " + message.readUTF() + " " + message.readBoolean());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        plugins.callEvent(new PluginMessageEvent(server, proxied, channel, data));
                    };
                    plugins.callEvent(new ServerConnectedEvent(proxied, server));
                    Bukkit.join(joining);
                } else if (words[1].startsWith("/")) {
                    Bukkit.dispatchCommand(player == null ? Bukkit.getConsoleSender() : player, line.substring(line.indexOf('/') + 1));
                } else if (words[1].equals("settings")) {
                    player.openInventory(((InventoryHolder) lobby.getClass().getClassLoader()
                            .loadClass("ixririo.plugins.forine.settings.bukkit.gui.SettingsGui").getConstructor(Player.class).newInstance(player)).getInventory());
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
