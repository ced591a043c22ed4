// Stand-in for Bukkit's ItemFactory (a class here).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

    public ItemMeta getItemMeta(Material material) {
        return material == Material.BANNER ? new BannerMeta() : material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

}
