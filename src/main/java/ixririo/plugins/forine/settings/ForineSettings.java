/*
 * Runs on the proxy and keeps per-player settings that backend servers push over the
 * "ForineSettings" plugin channel. Each message is a UTF subcommand followed by one boolean.
 * "Particles" updates the shared PARTICLES_STATE map, and "Friends" is re-fired as a
 * request-status event when the friends plugin class can be loaded. When a player connects to a
 * server, the connection's packet decoder is swapped for a proxy that reads the player's particles
 * flag on demand. A background task drops disconnected players from the map every minute.
 */
package ixririo.plugins.forine.settings;

import io.netty.channel.Channel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.netty.ChannelWrapper;
import net.md_5.bungee.protocol.MinecraftDecoder;

import ixririo.plugins.forine.settings.data.SettingsDatabase;
import ixririo.plugins.forine.settings.events.ForineFriendsRequestsStatusChangeEvent;
import ixririo.plugins.forine.settings.packets.MinecraftDecoderProxy;
import ixririo.plugins.forine.settings.packets.ReflectionUtils;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class ForineSettings extends Plugin {

    /**
     * Shared by the listener, the decoder suppliers and the pruning task, which run on different
     * threads, hence the concurrent map. A player with no entry is treated as having particles on.
     */
    private static final Map<ProxiedPlayer, Boolean> PARTICLES_STATE = new ConcurrentHashMap<>();

    private static ForineSettings instance;

    private boolean friends;

    @Override
    public void onEnable() {
        instance = this;

        // Marks the database layer as running on the proxy before the connect callback is handed
        // to the connection API.
        SettingsDatabase.setBungee(true);
        SQLConnectionAPI.waitForConnection(this, SettingsDatabase::connect);

        // Only checks whether the friends plugin class is on the classpath. If it is not, friends
        // stays false and Friends messages are still read but not forwarded.
        try {
            Class.forName("ixririo.plugins.forine.friends.Friends");
            friends = true;
        } catch (ClassNotFoundException e) {
            System.err.println("ForineFriends is not found");
        }

        BungeeCord.getInstance().registerChannel("ForineSettings");
        BungeeCord.getInstance().getPluginManager().registerListener(this, new PluginListener());

        // Runs for the plugin's lifetime; only an interrupt during the sleep ends the loop.
        BungeeCord.getInstance().getScheduler().runAsync(this, () -> {
            while (true) {
                try {
                    Thread.sleep(60 * 1000L);
                } catch (InterruptedException e) {
                    break;
                }

                // The concurrent map's iterator tolerates puts from the listener while entries are
                // removed here.
                Iterator<ProxiedPlayer> i = PARTICLES_STATE.keySet().iterator();

                while (i.hasNext()) {
                    ProxiedPlayer player = i.next();

                    if (!player.isConnected()) {
                        i.remove();
                    }
                }
            }
        });
    }

    public static ForineSettings getInstance() {
        return instance;
    }

    public class PluginListener implements Listener {

        private static final String id = "packet-decoder";

        @EventHandler
        public void onServerConnect(ServerConnectedEvent e) {
            ProxiedPlayer player = e.getPlayer();
            Server server = e.getServer();

            try {
                // Reads the private "ch" field of the server connection, then of its wrapper, to
                // reach the Netty channel. Any reflection or cast failure is printed, and the
                // original decoder stays in place.
                ChannelWrapper wrapper = (ChannelWrapper) ReflectionUtils.getField(server, "ch");
                Channel channel = (Channel) ReflectionUtils.getField(wrapper, "ch");
                MinecraftDecoder decoder = (MinecraftDecoder) channel.pipeline().get(id);

                // Wrap the server connection's decoder, giving it the player's particles setting
                channel.pipeline().replace(id, id, new MinecraftDecoderProxy(decoder, () -> {
                    Boolean value = PARTICLES_STATE.get(player);

                    // Looked up on every call, so a later Particles message takes effect on this
                    // connection without reinstalling the proxy. A null value means no Particles
                    // message has arrived yet, so particles default to on.
                    return value == null || value;
                }));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @EventHandler
        public void onPluginMessage(PluginMessageEvent e) {
            // Only messages whose receiver is a player are handled, which means they were sent
            // from a backend server; other tags and directions pass through untouched.
            if (e.getTag().equals("ForineSettings") && e.getReceiver() instanceof ProxiedPlayer) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.getData()));

                try {
                    // Any other subcommand falls through the switch and is ignored. A truncated
                    // payload throws IOException, which is only printed.
                    switch (in.readUTF()) {
                        case "Friends": {
                            boolean receiveRequests = in.readBoolean();

                            if (friends) {
                                BungeeCord.getInstance().getPluginManager().callEvent(
                                        new ForineFriendsRequestsStatusChangeEvent((ProxiedPlayer) e.getReceiver(), receiveRequests)
                                );
                            }

                            break;
                        }
                        case "Particles": {
                            boolean particles = in.readBoolean();

                            PARTICLES_STATE.put((ProxiedPlayer) e.getReceiver(), particles);

                            break;
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

}
