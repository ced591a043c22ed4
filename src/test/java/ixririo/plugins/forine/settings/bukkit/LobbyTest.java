/*
 * Drives the lobby side of the plug-in on Bukkit classes. start writes or removes config.yml,
 * enables the plug-in from target/classes and empties the settings table. join adds a player whose
 * plugin messages become "NAME KIND VALUE" strings in sent. Plug-in classes are reached by
 * reflection, and later effects are polled with await.
 */
package ixririo.plugins.forine.settings.bukkit;

import java.io.File;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.*;

import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

import static org.junit.jupiter.api.Assertions.*;

class LobbyTest {

	/**
	 * Shared by all tests and never cleared, so checks look for one specific entry rather than a
	 * size or an order.
	 */
	static final List<String> sent = new CopyOnWriteArrayList<>();
	static Plugin plugin;
	static Statement database;

	@BeforeAll
	static void start() throws Exception {
		start("");
	}

	/**
	 * An empty config deletes the file so the plug-in writes its defaults, which enableAndFly
	 * checks; each call enables a new plug-in and replaces plugin and database.
	 */
	static void start(String config) throws Exception {
		Path file = Files.createDirectories(Paths.get("target/ForineSettings")).resolve("config.yml");
		Files.deleteIfExists(file);
		if (!config.isEmpty()) {
			Files.write(file, config.getBytes()).toFile().deleteOnExit();
		}
		plugin = Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
		Bukkit.getPluginManager().enablePlugin(plugin);
		database = SQLConnectionAPI.getConnection(null).getConnection().createStatement();
		database.execute("DELETE FROM settings");
	}

	static Player join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		// The channel is ignored; for the 12-byte Particles message the kind is read from offset 2
		// with length 12 - 3 = 9, and a last byte of 1 becomes true.
		player.connection = (channel, data) -> sent.add(name + " " + new String(data, 2, data.length - 3) + " " + (data[data.length - 1] == 1));
		Bukkit.join(player);
		return player;
	}

	@SneakyThrows
	static boolean saved(String name, String column, boolean value) {
		// The name is pasted into the SQL as is, so a name holding a quote must be passed with it
		// doubled, as "O''Neil".
		ResultSet set = database.executeQuery("SELECT " + column + " FROM settings WHERE name='" + name + "'");
		return set.next() && set.getBoolean(1) == value;
	}

	@SneakyThrows
	static void await(BooleanSupplier condition) {
		// Up to 100 tries 50 ms apart, about five seconds; the final assert checks once more so a
		// timeout fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Takes a Player or a UUID; the modify test shows that a change is written only when the
	 * function returns true.
	 */
	static void modify(Object player, Function<Object, Boolean> function) throws Exception {
		type("data.SettingsDatabase").getMethod("modifySettings", Object.class, Function.class).invoke(null, player, function);
	}

	@SneakyThrows
	static Object call(Object settings, String method, Object... args) {
		// Picks any public method with that name, whatever its parameter types; a void method
		// gives null.
		return Arrays.stream(settings.getClass().getMethods()).filter(m -> m.getName().equals(method)).findAny().get().invoke(settings, args);
	}

	static Class<?> type(String name) throws Exception {
		// The plug-in's loader searches target/classes before its parent, so this is the class the
		// enabled plug-in uses, not a copy from the test class path.
		return plugin.getClass().getClassLoader().loadClass("ixririo.plugins.forine.settings." + name);
	}

	@Test
	void enableAndFly() {
		assertTrue(new File("target/ForineSettings/config.yml").exists());
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "fly");
		assertEquals("[§cВы не игрок]", Bukkit.getConsoleSender().messages.toString());
		Player player = join("Player");
		Bukkit.dispatchCommand(player, "fly on");
		assertEquals("[§cНеобходим статус §eVIP §cили выше]", player.messages.toString());

		Player vip = join("Vip", "forine.vip");
		await(() -> sent.contains("Vip Particles true"));
		Bukkit.dispatchCommand(vip, "fly on");
		await(() -> vip.isFlying() && vip.getAllowFlight() && saved("Vip", "fly", true));
		Bukkit.dispatchCommand(vip, "fly on");
		await(() -> vip.messages.contains("§eНичего не изменилось :)"));
		Bukkit.dispatchCommand(vip, "fly");
		await(() -> !vip.isFlying() && !vip.getAllowFlight() && saved("Vip", "fly", false));
		assertFalse(player.getAllowFlight());
	}

	@Test
	void joinAppliesSavedSettings() throws Exception {
		Player other = join("Other");
		// Relies on a new Player with the same name having the same UUID, so this row matches the
		// player who joins next.
		database.execute("INSERT INTO settings (id, name, players, effects, fly) VALUES ('" + new Player("Hiding").getUniqueId() + "', 'Hiding', 0, 0, 1)");
		Player hiding = join("Hiding");
		// effects=0 shows up as a Particles false message, and fly=1 allows flight even without
		// forine.vip.
		await(() -> !hiding.canSee(other) && hiding.getAllowFlight() && sent.contains("Hiding Particles false"));
		Player later = join("Later");
		assertFalse(hiding.canSee(later));
	}

	@Test
	void settingsMenu() throws Exception {
		Player vip = join("MenuVip", "forine.vip");
		Player other = join("MenuOther");
		Inventory menu = open(vip);
		// Each icon has its on/off item nine slots below; only slot 33, fly, starts off.
		for (int slot : new int[] {0, 2, 4, 6, 8, 29, 31, 33}) {
			assertNotNull(menu.getItem(slot));
			assertEquals(slot == 33 ? "§aВыключено" : "§aВключено", menu.getItem(slot + 9).getItemMeta().getDisplayName());
		}
		assertTrue(click(menu, 9).isCancelled());
		await(() -> !vip.canSee(other) && saved("MenuVip", "players", false) && menu.getItem(9).getItemMeta().getDisplayName().equals("§aВыключено"));
		click(menu, 2);
		await(() -> sent.contains("MenuVip Particles false") && saved("MenuVip", "effects", false));
		click(menu, 15);
		await(() -> sent.contains("MenuVip Friends false") && saved("MenuVip", "friends", false));
		click(open(other), 33);
		await(() -> other.messages.contains("§cВам недоступна эта настройка"));
		assertFalse(other.getAllowFlight());
	}

	static InventoryClickEvent click(Inventory menu, int slot) {
		InventoryClickEvent click = new InventoryClickEvent(menu, slot);
		Bukkit.getPluginManager().callEvent(click);
		return click;
	}

	static Inventory open(Player player) throws Exception {
		Inventory menu = ((InventoryHolder) type("bukkit.gui.SettingsGui").getConstructor(Player.class).newInstance(player)).getInventory();
		player.openInventory(menu);
		// Slot 42 is the item under the last icon, 33 + 9, so this waits until the menu is filled.
		await(() -> menu.getItem(42) != null);
		return menu;
	}

	@Test
	void modifySettingsSavesWhatReturnsTrueForANamedPlayerAndReadsItBack() throws Exception {
		Player player = new Player("O'Neil");
		modify(player, s -> call(s, "setGadgets", false) == null);
		await(() -> saved("O''Neil", "gadgets", false));
		List<Object> read = new CopyOnWriteArrayList<>();
		// setParty is void, so the first test is false and read.add gives true, making the
		// function false: party stays unsaved while isGadgets is read.
		modify(player, s -> call(s, "setParty", false) != null || !read.add(call(s, "isGadgets")));
		modify(UUID.randomUUID(), s -> read.add(call(s, "isPlayers")));
		await(() -> read.size() == 2);
		assertTrue(read.containsAll(Arrays.asList(false, true)));
		// Kills the process-list connection with the lowest id; a later modify that returns true
		// must still leave party true and gadgets false.
		ResultSet set = database.executeQuery("SELECT MIN(id) FROM information_schema.processlist");
		set.next();
		database.execute("KILL " + set.getLong(1));
		modify(player, s -> true);
		Thread.sleep(300);
		assertTrue(saved("O''Neil", "party", true) && saved("O''Neil", "gadgets", false));
		// The random-UUID modify returned true, yet it must leave no row without a name.
		assertFalse(database.executeQuery("SELECT * FROM settings WHERE name IS NULL").next());
	}

}
