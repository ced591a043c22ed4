// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import lombok.*;
import org.bukkit.*;
import org.bukkit.inventory.meta.ItemMeta;

@ToString
public class ItemStack {

	private final Material type;
	@Setter private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1, (short) 0); }

	/**
	 * The amount argument is ignored, while Bukkit stores it.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.durability = damage;
	}

	public ItemMeta getItemMeta() { return meta != null ? meta : Bukkit.getItemFactory().getItemMeta(type); }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

}
