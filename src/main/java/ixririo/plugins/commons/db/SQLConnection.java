/*
 * Keeps one JDBC connection per instance, opened on first use and reopened whenever it is found
 * closed. Callers share it through the synchronized getConnection, and execute closes its
 * statement but leaves the connection open.
 */
package ixririo.plugins.commons.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SQLConnection {

	private final String url;
	private final String user;
	private final String password;

	private Connection connection;

	public synchronized Connection getConnection() throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(url, user, password);
		}

		return connection;
	}

	public void execute(String sql) throws SQLException {
		try (Statement statement = getConnection().createStatement()) {
			statement.execute(sql);
		}
	}

}
