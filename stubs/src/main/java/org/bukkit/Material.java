// Stand-in for Bukkit's Material: the old names that the menu uses.
package org.bukkit;

public enum Material {
	EYE_OF_ENDER, REDSTONE, ENDER_CHEST, SKULL_ITEM, BANNER, MONSTER_EGG, FEATHER, INK_SACK
}
