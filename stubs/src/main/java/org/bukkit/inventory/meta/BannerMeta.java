// Stand-in for Bukkit's BannerMeta.
package org.bukkit.inventory.meta;

import lombok.*;
import org.bukkit.DyeColor;

@ToString(callSuper = true)
public class BannerMeta extends ItemMeta {

	/**
	 * Setter only and no patterns, unlike Bukkit.
	 */
	@Setter private DyeColor baseColor;

}
