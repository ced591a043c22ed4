package ixririo.plugins.forine.sql.api;

import java.sql.SQLException;
import java.util.function.Consumer;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.commons.db.SQLConnection;

/**
 * The network's database, set by the system properties forine.sql.url, forine.sql.user and forine.sql.password.
 */
public class SQLConnectionAPI {

    public static SQLConnection getConnection(JavaPlugin plugin) {
        return new SQLConnection(System.getProperty("forine.sql.url", "jdbc:mariadb://localhost:3306/forine"),
                System.getProperty("forine.sql.user", "forine"), System.getProperty("forine.sql.password", "forine"));
    }

    /**
     * Tries on the proxy's scheduler until the database answers, then hands the connection over.
     */
    public static void waitForConnection(Plugin plugin, Consumer<SQLConnection> consumer) {
        ProxyServer.getInstance().getScheduler().runAsync(plugin, () -> {
            SQLConnection connection = getConnection(null);

            while (true) {
                try {
                    connection.getConnection();
                    break;
                } catch (SQLException e) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }

            consumer.accept(connection);
        });
    }

}
