// Stand-in for Bukkit's Messenger (a class here): the registered outgoing channels.
package org.bukkit.plugin.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public class Messenger {

    private final Set<String> outgoing = ConcurrentHashMap.newKeySet();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin + channel);
    }

}
