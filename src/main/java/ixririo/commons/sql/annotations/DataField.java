package ixririo.commons.sql.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A column: its name (empty: the field's name) and SQL type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {

	String fieldName() default "";

	String sqlType();

}
