package ixririo.plugins.forine.settings.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static ixririo.plugins.forine.settings.bukkit.Lobby.*;
import static org.junit.jupiter.api.Assertions.*;

class ApiModeTest {

    @Test
    void apiModeKeepsOnlyTheApi() {
        start(true);
        assertNull(Bukkit.getPluginCommand("fly").getExecutor());

        Player other = join("ApiModeOther");
        Player player = new Player("ApiModePlayer", "forine.vip");
        save(player, "players, fly", "false, true");
        Player joined = join("ApiModePlayer", "forine.vip");
        modify(joined, s -> {
            call(s, "setGadgets", false);
            return true;
        });
        await(() -> Boolean.FALSE.equals(column("ApiModePlayer", "gadgets")));
        assertTrue(joined.canSee(other));
        assertFalse(joined.getAllowFlight());
        assertTrue(sent.isEmpty());
    }

}
