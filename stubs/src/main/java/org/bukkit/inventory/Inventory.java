// Stand-in for Bukkit's Inventory: printed to the player who has it open.
package org.bukkit.inventory;

import lombok.*;
import org.bukkit.entity.Player;

@RequiredArgsConstructor
public class Inventory {

	@Getter private final InventoryHolder holder;
	private final ItemStack[] items;
	private final String title;
	private Player viewer;

	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
		if (viewer != null) { System.out.println(viewer.getName() + " sees " + title + " [" + slot + "] " + item); }
	}

	/**
	 * Keeps only the last viewer, unlike Bukkit's list of viewers.
	 */
	public void open(Player viewer) {
		this.viewer = viewer;
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) { setItem(slot, items[slot]); }
		}
	}

}
