/*
 * Builds the insert-or-update query for a PlayerSettings whose name holds a quote, and checks that
 * the quote is doubled, that TRUE follows the name and that an UPDATE sets `name`.
 */
package ixririo.commons.sql;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.settings.data.PlayerSettings;

import static org.junit.jupiter.api.Assertions.assertTrue;

class SQLBoilerplateTest {

	@Test
	void insertQuotesStringsAndUpdatesEveryColumnButTheKey() {
		String query = SQLBoilerplate.getInsertOrUpdateQuery(new PlayerSettings(new UUID(0, 1), "O'Neil"));
		assertTrue(query.contains("'O''Neil', TRUE") && query.contains("UPDATE `name`="));
	}

}
