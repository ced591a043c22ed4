// Stand-in for Bukkit's DyeColor.
package org.bukkit;

public enum DyeColor {
	GREEN, GRAY
}
