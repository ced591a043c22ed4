package ixririo.plugins.forine.settings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.ServerConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

import ixririo.plugins.forine.settings.events.ForineFriendsRequestsStatusChangeEvent;

import static org.junit.jupiter.api.Assertions.*;

public class ProxyTest implements Listener {

    private static final List<String> events = new CopyOnWriteArrayList<>();

    private static BungeeCord proxy;
    private static ForineSettings plugin;

    @BeforeAll
    static void enable() throws Exception {
        proxy = BungeeCord.start();
        plugin = new ObjenesisStd().newInstance(ForineSettings.class);
        plugin.onEnable();
    }

    private static ServerConnection connect(ProxiedPlayer player, int protocolVersion) throws Exception {
        ServerConnection server = BungeeCord.create(ServerConnection.class, protocolVersion);
        proxy.getPluginManager().callEvent(new ServerConnectedEvent(player, server));
        return server;
    }

    private static void send(ProxiedPlayer player, String kind, boolean value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(kind);
        out.writeBoolean(value);
        proxy.getPluginManager().callEvent(new PluginMessageEvent(connect(player, 47), player, "ForineSettings", bytes.toByteArray()));
    }

    @Test
    void particlesFilter() throws Exception {
        ProxiedPlayer player = proxy.getPlayer("Particles");
        ServerConnection server = connect(player, 47);
        assertTrue(server.receive(42));
        send(player, "Particles", false);
        assertFalse(server.receive(42));
        assertTrue(server.receive(4));
        send(player, "Particles", true);
        assertTrue(server.receive(42));
    }

    @Test
    void particleIdDependsOnProtocol() throws Exception {
        ProxiedPlayer player = proxy.getPlayer("Protocols");
        send(player, "Particles", false);
        ServerConnection old = connect(player, 47), late = connect(player, 340);
        assertFalse(old.receive(42));
        assertTrue(old.receive(34));
        assertFalse(late.receive(34));
        assertTrue(late.receive(42));
    }

    @Test
    void friendsEvent() throws Exception {
        proxy.getPluginManager().registerListener(plugin, this);
        ProxiedPlayer player = proxy.getPlayer("Friends");
        send(player, "Friends", false);
        send(player, "Friends", true);
        assertEquals(List.of("Friends false", "Friends true"), events);
    }

    @EventHandler
    public void onFriendsEvent(ForineFriendsRequestsStatusChangeEvent e) {
        events.add(e.getPlayer().getName() + " " + e.isReceiveRequests());
    }

}
