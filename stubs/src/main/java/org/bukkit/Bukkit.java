// Stand-in for Bukkit's server.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import lombok.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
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

	@SneakyThrows
	public static void join(Player player) {
		scheduler.callSyncMethod(null, () -> {
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return null;
		}).get();
	}

	public static Collection<? extends Player> getOnlinePlayers() { return players; }

	/**
	 * Only an exact, case-sensitive name matches here, while Bukkit also accepts a
	 * case-insensitive name prefix.
	 */
	public static Player getPlayer(String name) {
		return players.stream().filter(p -> p.getName().equals(name)).findAny().orElse(null);
	}

	/**
	 * Any name gets a command, created on demand, unlike Bukkit, which returns null for a command
	 * no plug-in declared.
	 */
	public static PluginCommand getPluginCommand(String name) { return commands.computeIfAbsent(name, key -> new PluginCommand()); }

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, new ItemStack[size], title);
	}

}
