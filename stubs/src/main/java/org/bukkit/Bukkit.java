// Stand-in for Bukkit's server: online players, plug-ins, commands, scheduler, channels, items.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.SneakyThrows;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final List<Player> players = new CopyOnWriteArrayList<>();
    private static final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    @Getter private static final PluginManager pluginManager = new PluginManager();
    @Getter private static final BukkitScheduler scheduler = new BukkitScheduler();
    @Getter private static final Messenger messenger = new Messenger();
    @Getter private static final ItemFactory itemFactory = new ItemFactory();
    @Getter private static final CommandSender consoleSender = new CommandSender("console");

    /** A player joins the server, on its main thread. */
    @SneakyThrows
    public static void join(Player player) {
        scheduler.callSyncMethod(null, () -> {
            players.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return null;
        }).get();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    public static Player getPlayer(String name) {
        return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Makes a command of plugin.yml. */
    public static void addCommand(String name) {
        commands.put(name, new PluginCommand());
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, new ItemStack[size], title);
    }

}
