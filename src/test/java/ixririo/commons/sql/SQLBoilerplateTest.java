package ixririo.commons.sql;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.settings.data.PlayerSettings;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SQLBoilerplateTest {

	@Test
	void insertQuotesStringsAndUpdatesEveryColumnButTheKey() {
		assertEquals("INSERT INTO `settings` (`id`, `name`, `players`, `effects`, `gadgets`, `friends`, `party`, `guilds`, `spawnPet`, `fly`) "
				+ "VALUES ('00000000-0000-0000-0000-000000000001', 'O''Neil', TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, FALSE) ON DUPLICATE KEY "
				+ "UPDATE `name`=VALUES(`name`), `players`=VALUES(`players`), `effects`=VALUES(`effects`), `gadgets`=VALUES(`gadgets`), `friends`="
				+ "VALUES(`friends`), `party`=VALUES(`party`), `guilds`=VALUES(`guilds`), `spawnPet`=VALUES(`spawnPet`), `fly`=VALUES(`fly`);",
				SQLBoilerplate.getInsertOrUpdateQuery(new PlayerSettings(new UUID(0, 1), "O'Neil")));
	}

}
