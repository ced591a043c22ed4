// Stand-in for Bukkit's Messenger.
package org.bukkit.plugin.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public class Messenger {

	public final Set<String> outgoing = ConcurrentHashMap.newKeySet();

	/**
	 * Channel name unchecked and plugin ignored, unlike Bukkit.
	 */
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) { outgoing.add(channel); }

}
