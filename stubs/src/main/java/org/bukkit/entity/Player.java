// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class Player extends CommandSender {

	private final List<String> permissions;
	private final Set<Player> hidden = ConcurrentHashMap.newKeySet();
	private boolean allowFlight;
	@Getter private boolean flying;
	@Getter private Inventory openInventory;
	public BiConsumer<String, byte[]> connection = (channel, data) -> { };

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = Arrays.asList(permissions);
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }

	/**
	 * Only the names given to the constructor count, with no operator status, defaults or
	 * wildcards, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void hidePlayer(Player player) {
		hidden.add(player);
		System.out.println(getName() + " hides " + player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
		System.out.println(getName() + " shows " + player.getName());
	}

	public boolean canSee(Player player) { return !hidden.contains(player); }

	public boolean getAllowFlight() { return allowFlight; }

	public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

	/**
	 * Flying is set even when flight is not allowed, whereas Bukkit throws
	 * IllegalArgumentException.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
		System.out.println(getName() + " may fly: " + allowFlight + ", flies: " + flying);
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] data) {
		if (Bukkit.getMessenger().outgoing.contains(channel)) {
			connection.accept(channel, data);
		}
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		inventory.open(this);
	}

}
