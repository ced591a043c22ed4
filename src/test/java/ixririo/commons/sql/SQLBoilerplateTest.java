package ixririo.commons.sql;

import java.sql.ResultSet;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.settings.data.PlayerSettings;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SQLBoilerplateTest {

    private static final UUID ID = UUID.fromString("00000000-0000-0000-0000-000000000001");

    @Test
    void queriesOfPlayerSettings() {
        assertEquals("CREATE TABLE IF NOT EXISTS `settings` (`id` CHAR(37) PRIMARY KEY, `name` VARCHAR(40), `players` BOOLEAN, "
                + "`effects` BOOLEAN, `gadgets` BOOLEAN, `friends` BOOLEAN, `party` BOOLEAN, `guilds` BOOLEAN, `spawnPet` BOOLEAN, "
                + "`fly` BOOLEAN);", SQLBoilerplate.getCreateTableQuery(PlayerSettings.class));
        assertEquals("INSERT INTO `settings` (`id`, `name`, `players`, `effects`, `gadgets`, `friends`, `party`, `guilds`, `spawnPet`, "
                + "`fly`) VALUES ('" + ID + "', NULL, true, true, true, true, true, true, true, false) ON DUPLICATE KEY UPDATE "
                + "`name`=VALUES(`name`), `players`=VALUES(`players`), `effects`=VALUES(`effects`), `gadgets`=VALUES(`gadgets`), "
                + "`friends`=VALUES(`friends`), `party`=VALUES(`party`), `guilds`=VALUES(`guilds`), `spawnPet`=VALUES(`spawnPet`), "
                + "`fly`=VALUES(`fly`);", SQLBoilerplate.getInsertOrUpdateQuery(new PlayerSettings(ID, null)));
    }

    @Test
    void nameWithQuoteIsSavedAndReadBack() throws Exception {
        SQLConnection connection = SQLConnectionAPI.getConnection(null);
        connection.execute(SQLBoilerplate.getCreateTableQuery(PlayerSettings.class));
        connection.execute(SQLBoilerplate.getInsertOrUpdateQuery(new PlayerSettings(ID, "O'Brien")));
        connection.execute(SQLBoilerplate.getInsertOrUpdateQuery(new PlayerSettings(ID, "O''Neil")));
        try (ResultSet set = connection.getConnection().createStatement().executeQuery("SELECT * FROM settings WHERE id='" + ID + "'")) {
            set.next();
            assertEquals("O''Neil", new PlayerSettings(set).getName());
        }
    }

}
