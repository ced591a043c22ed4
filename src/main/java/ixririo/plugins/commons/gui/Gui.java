/*
 * A menu inventory that names this Gui as its holder, with one click action per slot. A single
 * listener, registered when the class first loads, cancels every click in an inventory held by a
 * Gui and runs the action stored for the raw slot. Slots without an action do nothing.
 */
package ixririo.plugins.commons.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Gui implements InventoryHolder {

	static {
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onClick(InventoryClickEvent e) {
				if (e.getInventory().getHolder() instanceof Gui) {
					e.setCancelled(true);
					((Gui) e.getInventory().getHolder()).actions.getOrDefault(e.getRawSlot(), event -> { }).onClick(e);
				}
			}
		}, JavaPlugin.getProvidingPlugin(Gui.class));
	}

	protected final Player player;

	private final Inventory inventory;
	private final Map<Integer, ClickAction> actions = new HashMap<>();

	public Gui(Player player, String title, int rows) {
		this.player = player;
		// The size is rows times nine, so 3 rows give 27 slots.
		this.inventory = Bukkit.createInventory(this, rows * 9, title);
	}

	public void add(ItemStack item, int slot, ClickAction action) {
		inventory.setItem(slot, item);
		// A later add for the same slot replaces both the item and the action.
		actions.put(slot, action);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

}
