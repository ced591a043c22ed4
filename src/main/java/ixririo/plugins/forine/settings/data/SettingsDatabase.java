package ixririo.plugins.forine.settings.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.bukkit.entity.Player;

import ixririo.commons.sql.SQLBoilerplate;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.settings.ForineSettings;

/**
 * Database methods.
 */
public class SettingsDatabase {
	
	public static final String CHANNEL = "ForineSettings";
	
	/**
	 * Must be set through setBungee before connect, because connect picks the task runner from it.
	 */
	private static boolean bungee;
	
	private static SQLConnection connection;
	
	/**
	 * Single-entry point to schedule specified task.
	 */
	private static BiConsumer<Runnable, Boolean> taskRunner;
	
	/**
	 * Stores the connection to database, creates the settings table and sets up the task runner.
	 */
	public static synchronized void connect(final SQLConnection connection) {
		SettingsDatabase.connection = connection;
		
		try {
			// If this fails, connect throws before taskRunner is assigned, so a first connect
			// leaves modifySettings unusable.
			connection.execute(SQLBoilerplate.getCreateTableQuery(PlayerSettings.class));
			
		} catch (SQLException e) {
			System.err.println("Can't create settings table");
			
			throw new RuntimeException(e);
		}
		
		// The proxy runs every task asynchronously and ignores the sync flag.
		if (bungee) {
			taskRunner = new BiConsumer<Runnable, Boolean>() {
				@Override
				public void accept(Runnable task, Boolean sync) {
					BungeeCord.getInstance().getScheduler().runAsync(ForineSettings.getInstance(), task);
				}
			};
			
		} else {
			taskRunner = new BiConsumer<Runnable, Boolean>() {
				@Override
				public void accept(Runnable task, Boolean sync) {
					if (sync) {
						Sched.sync(task);
					} else {
						Sched.async(task);
					}
				}
			};
		}
	}
	
	/**
	 * Loads and modifies PlayerSettings.
	 * 
	 * <pre>{@code
	 * SettingsDatabase.modifySettings(player, s -> {
	 *     s.setFriends(false);
	 *     return true;
	 * });
	 * }</pre>
	 * 
	 * @param player Must be a {@link Player} or {@link ProxiedPlayer} or a {@link UUID} (if you don't have anyone in particular)
	 * @param consumer Function that will get loaded settings and perform changes. Returns whether settings must be saved.
	 */
	public static void modifySettings(final Object player, final Function<PlayerSettings, Boolean> consumer) {
		final UUID id;
		
		// A UUID is checked first; anything else is cast to the platform's player type and throws
		// ClassCastException otherwise.
		if (player instanceof UUID) {
			id = (UUID) player;
			
		} else if (bungee) {
			id = ((ProxiedPlayer) player).getUniqueId();
			
		} else {
			id = ((Player) player).getUniqueId();
		}
		
		// The lookup runs off the main thread.
		taskRunner.accept(() -> {
			PlayerSettings settings = null;
			
			String sql = "SELECT * FROM `settings` WHERE `id`='" + id + "';";
			
			try (PreparedStatement s = SettingsDatabase.connection.getConnection().prepareStatement(sql);
					ResultSet set = s.executeQuery()) {
				
				if (set.next()) {
					settings = new PlayerSettings(set);
				}
			} catch (SQLException e) {
				e.printStackTrace();
				// On a read error the consumer is never called.
				return;
			}
			
			// With no stored row, defaults are used; for a bare UUID the name stays null.
			if (settings == null) {
				String name;
				
				if (player instanceof UUID) {
					name = null;
				} else if (bungee) {
					name = ((ProxiedPlayer) player).getName();
				} else {
					name = ((Player) player).getName();
				}
				
				settings = new PlayerSettings(id, name);
			}
			
			final PlayerSettings finalSettings = settings;
			
			// The consumer runs on the sync task, which is the server main thread on Bukkit.
			taskRunner.accept(() -> {
				// Settings with a null name are never written, which covers a bare UUID that has
				// no stored row.
				if (consumer.apply(finalSettings) && finalSettings.getName() != null) {
					// The write goes back off the main thread.
					taskRunner.accept(() -> {
						String update = SQLBoilerplate.getInsertOrUpdateQuery(finalSettings);
						
						try (PreparedStatement s = SettingsDatabase.connection.getConnection().prepareStatement(update)) {
							s.executeUpdate();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}, false);
				}
			}, true);
		}, false);
	}
	
	public static boolean isBungee() {
		return bungee;
	}
	
	public static void setBungee(final boolean bungee) {
		SettingsDatabase.bungee = bungee;
	}

}
