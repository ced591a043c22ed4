package ixririo.plugins.forine.settings.packets;

import java.lang.reflect.Field;

public class ReflectionUtils {

	/**
	 * @return the value of that field declared by the object's class or a superclass.
	 */
	public static Object getField(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);

				return field.get(object);
			} catch (NoSuchFieldException ignored) {
			}
		}

		throw new NoSuchFieldException(name);
	}

}
