/*
 * Helpers that edit an item's meta and return the same ItemStack, so calls can nest as getItem
 * does. Each edit fetches the meta, changes it and stores it back, because Bukkit's getItemMeta
 * returns a copy.
 */
package ixririo.plugins.commons;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import lombok.SneakyThrows;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	public static ItemStack addName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);

		return item;
	}

	public static ItemStack addLore(ItemStack item, String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);

		return item;
	}

	public static ItemStack getItem(Material type, int data, String name, String... lore) {
		return addName(addLore(new ItemStack(type, 1, (short) data), lore), name);
	}

	/**
	 * @return the skull as a player head with that base64 texture.
	 */
	@SneakyThrows
	public static ItemStack assignTexture(ItemStack skull, String texture) {
		// The profile id is derived from the texture bytes, so the same texture always gives the
		// same UUID.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(texture.getBytes()), null);
		profile.getProperties().put("textures", new Property("textures", texture));

		ItemMeta meta = skull.getItemMeta();
		// Writes the meta's declared profile field by reflection; a meta class without that field
		// throws NoSuchFieldException, which SneakyThrows passes on unchecked.
		Field field = meta.getClass().getDeclaredField("profile");
		field.setAccessible(true);
		field.set(meta, profile);

		skull.setDurability((short) 3);
		skull.setItemMeta(meta);

		return skull;
	}

}
