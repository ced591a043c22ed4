// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FileConfiguration {

	private final Map<String, Object> values;

	/**
	 * Dotted paths are not resolved into nested sections, and defaults are ignored, unlike Bukkit.
	 */
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

}
