// Stand-in for BungeeCord's proxy. What the product never calls throws UnsupportedOperationException.
package net.md_5.bungee;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.Logger;

import lombok.Getter;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.ExceptionMethod;
import net.bytebuddy.matcher.ElementMatchers;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.event.EventBus;
import org.yaml.snakeyaml.Yaml;

public abstract class BungeeCord extends ProxyServer {

	@Getter private final Logger logger = Logger.getLogger("BungeeCord");
	@Getter private final Collection<String> channels = ConcurrentHashMap.newKeySet();
	private final Map<String, ProxiedPlayer> players = new ConcurrentHashMap<>();
	private final ExecutorService pool = Executors.newCachedThreadPool();
	@Getter private final PluginManager pluginManager = new PluginManager(this, new Yaml(), new EventBus(logger) {
		@Override
		public void post(Object event) {
			System.out.println("proxy calls " + event);
			super.post(event);
		}
	}, null);
	@Getter private final TaskScheduler scheduler = (TaskScheduler) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {TaskScheduler.class}, (proxy, method, args) -> {
				if (!method.getName().equals("runAsync")) {
					throw new UnsupportedOperationException();
				}
				// In this stub, runAsync runs the task on a cached pool, ignores the plugin
				// argument and returns null, unlike BungeeCord, which returns a ScheduledTask.
				pool.execute((Runnable) args[1]);
				return null;
			});

	public static BungeeCord start() throws Exception {
		BungeeCord proxy = create(BungeeCord.class);
		ProxyServer.setInstance(proxy);
		return proxy;
	}

	public static <T> T create(Class<T> type, Object... args) throws Exception {
		return (T) new ByteBuddy().subclass(type).method(ElementMatchers.isAbstract())
				.intercept(ExceptionMethod.throwing(UnsupportedOperationException.class))
				.make().load(type.getClassLoader()).getLoaded().getDeclaredConstructors()[0].newInstance(args);
	}

	public static BungeeCord getInstance() { return (BungeeCord) ProxyServer.getInstance(); }

	@Override
	public void registerChannel(String channel) { channels.add(channel); }

	@Override
	public ProxiedPlayer getPlayer(String name) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// Any name gets a player, created on the first call and kept, unlike BungeeCord, which
		// returns null for a player who is not online.
		return players.computeIfAbsent(name, key -> (ProxiedPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ProxiedPlayer.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getName": case "toString": return name;
						case "getUniqueId": return id;
						case "isConnected": return players.containsKey(name);
						case "hashCode": return System.identityHashCode(proxy);
						case "equals": return proxy == args[0];
						default: throw new UnsupportedOperationException();
					}
				}));
	}

}
