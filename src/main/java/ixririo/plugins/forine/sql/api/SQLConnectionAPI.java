/*
 * Builds the SQLConnection from the system properties forine.sql.url, forine.sql.user and
 * forine.sql.password, with local defaults when they are unset. waitForConnection retries on a
 * proxy async task until the database accepts, then calls the consumer on that same task.
 */
package ixririo.plugins.forine.sql.api;

import java.sql.SQLException;
import java.util.function.Consumer;

import lombok.SneakyThrows;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.commons.db.SQLConnection;

public class SQLConnectionAPI {

	public static SQLConnection getConnection(JavaPlugin plugin) {
		return new SQLConnection(System.getProperty("forine.sql.url", "jdbc:mariadb://localhost:3306/forine"),
				System.getProperty("forine.sql.user", "forine"), System.getProperty("forine.sql.password", "forine"));
	}

	/**
	 * Hands the connection over on the proxy's scheduler once the database answers.
	 */
	public static void waitForConnection(Plugin plugin, Consumer<SQLConnection> consumer) {
		ProxyServer.getInstance().getScheduler().runAsync(plugin, () -> consumer.accept(answered(getConnection(null))));
	}

	@SneakyThrows(InterruptedException.class)
	private static SQLConnection answered(SQLConnection connection) {
		while (true) {
			try {
				connection.getConnection();
				return connection;
			} catch (SQLException e) {
				// Every SQLException, whatever its cause, waits one second and tries again, so the
				// loop runs on for as long as the database stays unreachable.
				Thread.sleep(1000L);
			}
		}
	}

}
