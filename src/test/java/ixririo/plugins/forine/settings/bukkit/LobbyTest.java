package ixririo.plugins.forine.settings.bukkit;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static ixririo.plugins.forine.settings.bukkit.Lobby.*;
import static org.junit.jupiter.api.Assertions.*;

class LobbyTest {

    @BeforeAll
    static void enable() {
        start(false);
    }

    @Test
    void enableSavesConfigAndRegistersCommandAndChannel() {
        assertTrue(new File("target/ForineSettings/config.yml").exists());
        assertNotNull(sql("SELECT COUNT(*) FROM settings"));
        assertNotNull(Bukkit.getPluginCommand("fly").getExecutor());
        assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, "ForineSettings"));
    }

    @Test
    void fly() {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "fly");
        assertTrue(Bukkit.getConsoleSender().messages.contains("§cВы не игрок"));

        Player player = join("FlyPlayer");
        Bukkit.dispatchCommand(player, "fly on");
        assertEquals("§cНеобходим статус §eVIP §cили выше", player.messages.get(0));

        Player vip = join("FlyVip", "forine.vip");
        await(() -> sent.contains("FlyVip Particles true"));
        Bukkit.dispatchCommand(vip, "fly on");
        await(() -> vip.isFlying() && vip.getAllowFlight() && Boolean.TRUE.equals(column("FlyVip", "fly")));
        Bukkit.dispatchCommand(vip, "fly on");
        await(() -> vip.messages.contains("§eНичего не изменилось :)"));
        Bukkit.dispatchCommand(vip, "fly");
        await(() -> !vip.isFlying() && !vip.getAllowFlight() && Boolean.FALSE.equals(column("FlyVip", "fly")));
        assertFalse(player.getAllowFlight());
    }

    @Test
    void joinAppliesSavedSettings() {
        Player other = join("JoinOther");
        Player hiding = new Player("JoinHiding");
        save(hiding, "players, effects, fly", "false, false, true");
        hiding = join("JoinHiding");
        Player joined = hiding;
        await(() -> !joined.canSee(other) && joined.getAllowFlight() && sent.contains("JoinHiding Particles false"));
        Player later = join("JoinLater");
        assertFalse(joined.canSee(later));
        assertTrue(other.canSee(later));
    }

    @Test
    void settingsMenu() {
        Player vip = join("MenuVip", "forine.vip");
        Player other = join("MenuOther");
        Inventory menu = openSettings(vip);
        await(() -> menu.getItem(42) != null);
        for (int slot : new int[] {0, 2, 4, 6, 8, 29, 31, 33}) {
            assertNotNull(menu.getItem(slot));
            assertEquals(slot == 33 ? "§aВыключено" : "§aВключено", menu.getItem(slot + 9).getItemMeta().getDisplayName());
        }

        InventoryClickEvent click = new InventoryClickEvent(menu, 9);
        Bukkit.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        await(() -> !vip.canSee(other) && Boolean.FALSE.equals(column("MenuVip", "players"))
                && menu.getItem(9).getItemMeta().getDisplayName().equals("§aВыключено"));
        click(menu, 0);
        await(() -> vip.canSee(other) && Boolean.TRUE.equals(column("MenuVip", "players")));
        click(menu, 2);
        await(() -> sent.contains("MenuVip Particles false") && Boolean.FALSE.equals(column("MenuVip", "effects")));
        click(menu, 15);
        await(() -> sent.contains("MenuVip Friends false") && Boolean.FALSE.equals(column("MenuVip", "friends")));
        click(menu, 42);
        await(() -> vip.isFlying() && Boolean.TRUE.equals(column("MenuVip", "fly")));

        Inventory otherMenu = openSettings(other);
        await(() -> otherMenu.getItem(42) != null);
        click(otherMenu, 33);
        await(() -> other.messages.contains("§cВам недоступна эта настройка"));
        assertFalse(other.getAllowFlight());
    }

    private static void click(Inventory menu, int slot) {
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(menu, slot));
    }

    @Test
    void modifySettingsApi() throws InterruptedException {
        Player player = new Player("ApiPlayer");
        modify(player, s -> {
            call(s, "setGadgets", false);
            return true;
        });
        await(() -> Boolean.FALSE.equals(column("ApiPlayer", "gadgets")));

        AtomicReference<Object> read = new AtomicReference<>(), defaults = new AtomicReference<>();
        modify(player, s -> {
            call(s, "setParty", false);
            read.set(call(s, "isGadgets"));
            return false;
        });
        UUID id = UUID.randomUUID();
        modify(id, s -> {
            defaults.set(call(s, "isPlayers"));
            return true;
        });
        await(() -> read.get() != null && defaults.get() != null);
        assertEquals(false, read.get());
        assertEquals(true, defaults.get());
        Thread.sleep(300);
        assertEquals(true, column("ApiPlayer", "party"));
        assertNull(sql("SELECT name FROM settings WHERE id='" + id + "'"));
    }

}
