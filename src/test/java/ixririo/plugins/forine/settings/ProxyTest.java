/*
 * Runs the settings plug-in on a proxy and checks how it reacts to plugin messages. connect opens
 * a server connection at a protocol version and fires ServerConnectedEvent so the plug-in sees it,
 * send delivers one setting, and receive on earlier connections shows which packet ids pass.
 */
package ixririo.plugins.forine.settings;

import java.util.*;

import net.md_5.bungee.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import org.junit.jupiter.api.*;
import org.objenesis.ObjenesisStd;

import ixririo.plugins.forine.settings.events.ForineFriendsRequestsStatusChangeEvent;

import static org.junit.jupiter.api.Assertions.*;

public class ProxyTest implements Listener {

	/**
	 * Never cleared; only the friends test sends a Friends message, so it can expect exactly one
	 * entry.
	 */
	static final List<String> events = new ArrayList<>();
	static BungeeCord proxy;

	@BeforeAll
	static void enable() throws Exception {
		proxy = BungeeCord.start();
		// Objenesis builds the instance without running any constructor or field initializer, and
		// onEnable is then called directly.
		ForineSettings plugin = new ObjenesisStd().newInstance(ForineSettings.class);
		plugin.onEnable();
		proxy.getPluginManager().registerListener(plugin, new ProxyTest());
	}

	@EventHandler
	public void onFriends(ForineFriendsRequestsStatusChangeEvent e) {
		events.add(e.getPlayer() + " " + e.isReceiveRequests());
	}

	static ServerConnection connect(ProxiedPlayer player, int protocolVersion) throws Exception {
		ServerConnection server = BungeeCord.create(ServerConnection.class, protocolVersion);
		proxy.getPluginManager().callEvent(new ServerConnectedEvent(player, server));
		return server;
	}

	static void send(ProxiedPlayer player, String kind, boolean value) throws Exception {
		// The bytes are a two-byte length, the kind, then one boolean byte, as DataOutput.writeUTF
		// and writeBoolean lay out an ASCII name: "Particles" with true gives 0, 9, the nine
		// letters, 1.
		byte[] data = ("\0" + (char) kind.length() + kind + (char) (value ? 1 : 0)).getBytes();
		proxy.getPluginManager().callEvent(new PluginMessageEvent(connect(player, 47), player, "ForineSettings", data));
	}

	@Test
	void particlesFilterDropsTheParticleIdOfTheProtocol() throws Exception {
		ProxiedPlayer player = proxy.getPlayer("Particles");
		ServerConnection old = connect(player, 47), late = connect(player, 340);
		assertTrue(old.receive(42) && late.receive(34));
		send(player, "Particles", false);
		assertFalse(old.receive(42) || late.receive(34));
		// Only each connection's own particle id is dropped: 4 and 34 still pass at protocol 47,
		// and 42 at 340.
		assertTrue(old.receive(4) && old.receive(34) && late.receive(42));
		send(player, "Particles", true);
		assertTrue(old.receive(42) && late.receive(34));
	}

	@Test
	void friendsEvent() throws Exception {
		send(proxy.getPlayer("Friend"), "Friends", false);
		assertEquals("[Friend false]", events.toString());
	}

}
