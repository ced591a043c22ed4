// Stand-in for Bukkit's SkullMeta (a class here): the profile field that CraftBukkit's skull meta holds.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

    private GameProfile profile;

}
