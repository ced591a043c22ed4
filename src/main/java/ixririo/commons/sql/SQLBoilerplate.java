/*
 * Builds MySQL-style SQL text by reflection from a class marked DataTable and its fields marked
 * DataField. The create query lists each marked field's column and SQL type. The upsert query
 * inlines each marked field's current value, and on a duplicate key it overwrites every column
 * whose SQL type does not contain PRIMARY KEY.
 */
package ixririo.commons.sql;

import java.lang.reflect.Field;
import java.util.StringJoiner;

import lombok.SneakyThrows;

import ixririo.commons.sql.annotations.DataField;
import ixririo.commons.sql.annotations.DataTable;

public class SQLBoilerplate {

	public static String getCreateTableQuery(Class<?> type) {
		StringJoiner columns = new StringJoiner(", ", "CREATE TABLE IF NOT EXISTS " + table(type) + " (", ");");

		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(DataField.class)) {
				columns.add(column(field) + " " + field.getAnnotation(DataField.class).sqlType());
			}
		}

		return columns.toString();
	}

	@SneakyThrows
	public static String getInsertOrUpdateQuery(Object object) {
		StringJoiner columns = new StringJoiner(", "), values = new StringJoiner(", "), updates = new StringJoiner(", ");

		for (Field field : object.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(DataField.class)) {
				field.setAccessible(true);
				Object value = field.get(object);

				columns.add(column(field));
				// Strings are quoted with each single quote doubled, so O'Neil becomes 'O''Neil'.
				// Any other value goes through String.valueOf and upper case, so true becomes TRUE
				// and null becomes NULL.
				values.add(value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : String.valueOf(value).toUpperCase());

				if (!field.getAnnotation(DataField.class).sqlType().contains("PRIMARY KEY")) {
					updates.add(column(field) + "=VALUES(" + column(field) + ")");
				}
			}
		}

		return "INSERT INTO " + table(object.getClass()) + " (" + columns + ") VALUES (" + values + ") ON DUPLICATE KEY UPDATE " + updates + ";";
	}

	private static String table(Class<?> type) {
		return "`" + type.getAnnotation(DataTable.class).name() + "`";
	}

	private static String column(Field field) {
		String name = field.getAnnotation(DataField.class).fieldName();

		return "`" + (name.isEmpty() ? field.getName() : name) + "`";
	}

}
