/*
 * Restarts the lobby plug-in with apiMode on and checks that fly has no executor and that a VIP's
 * saved row is neither applied nor announced, while modifySettings still saves.
 */
package ixririo.plugins.forine.settings.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static ixririo.plugins.forine.settings.bukkit.LobbyTest.*;
import static org.junit.jupiter.api.Assertions.*;

class ApiModeTest {

	@Test
	void apiModeKeepsOnlyTheApi() throws Exception {
		start("apiMode: true");
		assertNull(Bukkit.getPluginCommand("fly").getExecutor());
		Player other = join("Other");
		database.execute("INSERT INTO settings (id, name, players, fly) VALUES ('" + new Player("Api").getUniqueId() + "', 'Api', 0, 1)");
		Player player = join("Api", "forine.vip");
		// setGadgets is void, so call gives null and the function returns true, which saves the
		// change.
		modify(player, s -> call(s, "setGadgets", false) == null);
		await(() -> saved("Api", "gadgets", false));
		assertTrue(player.canSee(other) && !player.getAllowFlight() && sent.isEmpty());
	}

}
