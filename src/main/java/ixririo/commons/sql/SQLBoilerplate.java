package ixririo.commons.sql;

import java.lang.reflect.Field;
import java.util.StringJoiner;

import lombok.SneakyThrows;

import ixririo.commons.sql.annotations.DataField;
import ixririo.commons.sql.annotations.DataTable;

/**
 * Queries for classes annotated with {@link DataTable} and {@link DataField}.
 */
public class SQLBoilerplate {

    public static String getCreateTableQuery(Class<?> type) {
        StringJoiner columns = new StringJoiner(", ", "CREATE TABLE IF NOT EXISTS `" + type.getAnnotation(DataTable.class).name() + "` (", ");");

        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(DataField.class)) {
                columns.add(column(field) + " " + field.getAnnotation(DataField.class).sqlType());
            }
        }

        return columns.toString();
    }

    @SneakyThrows(IllegalAccessException.class)
    public static String getInsertOrUpdateQuery(Object object) {
        StringJoiner columns = new StringJoiner(", "), values = new StringJoiner(", "), updates = new StringJoiner(", ");

        for (Field field : object.getClass().getDeclaredFields()) {
            DataField data = field.getAnnotation(DataField.class);

            if (data != null) {
                field.setAccessible(true);
                Object value = field.get(object);

                columns.add(column(field));
                values.add(value == null ? "NULL" : value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : value.toString());

                if (!data.sqlType().contains("PRIMARY KEY")) {
                    updates.add(column(field) + "=VALUES(" + column(field) + ")");
                }
            }
        }

        return "INSERT INTO `" + object.getClass().getAnnotation(DataTable.class).name() + "` (" + columns + ") VALUES (" + values
                + ") ON DUPLICATE KEY UPDATE " + updates + ";";
    }

    private static String column(Field field) {
        String name = field.getAnnotation(DataField.class).fieldName();

        return "`" + (name.isEmpty() ? field.getName() : name) + "`";
    }

}
