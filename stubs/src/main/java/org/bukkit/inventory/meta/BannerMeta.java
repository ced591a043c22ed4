// Stand-in for Bukkit's BannerMeta (a class here).
package org.bukkit.inventory.meta;

import lombok.Setter;
import lombok.ToString;
import org.bukkit.DyeColor;

@ToString(callSuper = true)
public class BannerMeta extends ItemMeta {

    @Setter private DyeColor baseColor;

}
