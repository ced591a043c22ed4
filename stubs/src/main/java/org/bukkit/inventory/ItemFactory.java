// Stand-in for Bukkit's ItemFactory.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemFactory {

	public ItemMeta getItemMeta(Material material) {
		// Only banners and skulls get their own meta here, unlike Bukkit.
		return material == Material.BANNER ? new BannerMeta() : material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

}
