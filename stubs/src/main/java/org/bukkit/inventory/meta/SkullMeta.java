// Stand-in for Bukkit's SkullMeta, with CraftBukkit's profile field.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;

}
