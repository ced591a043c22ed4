package ixririo.plugins.forine.settings.bukkit;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;

import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The lobby as its server runs it: the plug-in loaded from target/classes, its players and the settings table.
 */
class Lobby {

    static Plugin plugin;
    /** Plug-in messages sent by the players: name, kind and value. */
    static final List<String> sent = new CopyOnWriteArrayList<>();

    @SneakyThrows
    static void start(boolean apiMode) {
        File config = new File("target/ForineSettings/config.yml");
        config.delete();
        if (apiMode) {
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), "apiMode: true".getBytes());
        }
        plugin = Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        Bukkit.getPluginManager().enablePlugin(plugin);
        SQLConnectionAPI.getConnection(null).execute("DELETE FROM settings");
    }

    static Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        player.connection = (channel, data) -> sent.add(name + " " + read(data));
        Bukkit.join(player);
        return player;
    }

    @SneakyThrows
    private static String read(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return in.readUTF() + " " + in.readBoolean();
    }

    @SneakyThrows
    static Object sql(String query) {
        try (ResultSet set = SQLConnectionAPI.getConnection(null).getConnection().createStatement().executeQuery(query)) {
            return set.next() ? set.getObject(1) : null;
        }
    }

    @SneakyThrows
    static void save(Player player, String columns, String values) {
        SQLConnectionAPI.getConnection(null).execute("INSERT INTO settings (id, name, " + columns + ") VALUES ('"
                + player.getUniqueId() + "', '" + player.getName() + "', " + values + ")");
    }

    static Object column(String name, String column) {
        return sql("SELECT " + column + " FROM settings WHERE name='" + name + "'");
    }

    @SneakyThrows
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** SettingsDatabase.modifySettings of the plug-in, as another plug-in calls it. */
    @SneakyThrows
    static void modify(Object player, Function<Object, Boolean> function) {
        type("data.SettingsDatabase").getMethod("modifySettings", Object.class, Function.class).invoke(null, player, function);
    }

    @SneakyThrows
    static Object call(Object target, String method, Object... args) {
        return Arrays.stream(target.getClass().getMethods()).filter(m -> m.getName().equals(method)).findFirst().get().invoke(target, args);
    }

    @SneakyThrows
    static Inventory openSettings(Player player) {
        Inventory menu = ((InventoryHolder) type("bukkit.gui.SettingsGui").getConstructor(Player.class).newInstance(player)).getInventory();
        player.openInventory(menu);
        return menu;
    }

    @SneakyThrows
    private static Class<?> type(String name) {
        return plugin.getClass().getClassLoader().loadClass("ixririo.plugins.forine.settings." + name);
    }

}
