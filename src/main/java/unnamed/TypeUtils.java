/*
 * Reflection helpers that reduce a Type to its raw Class and test whether a class is a primitive,
 * its wrapper, String or Void.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    public static Class<?> toRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            // Recurses on the raw type, so List<String> yields List.class.
            return toRawClass(((ParameterizedType) type).getRawType());
        } else {
            // Wildcards, type variables and generic array types are not handled and throw here.
            throw new IllegalArgumentException("TODO");
        }
    }

    /**
     * 是否为基本类型、包装类型、String 或 Void
     */
    public static boolean isSimpleType(Class<?> cls) {
        // isPrimitive is also true for void.class, so both void and Void count as simple.
        if (cls.isPrimitive()) {
            return true;
        }
        if (cls.equals(String.class)) {
            return true;
        }
        if (cls.equals(Integer.class)) {
            return true;
        }
        if (cls.equals(Long.class)) {
            return true;
        }
        if (cls.equals(Double.class)) {
            return true;
        }
        if (cls.equals(Float.class)) {
            return true;
        }
        if (cls.equals(Boolean.class)) {
            return true;
        }
        if (cls.equals(Short.class)) {
            return true;
        }
        if (cls.equals(Character.class)) {
            return true;
        }
        if (cls.equals(Byte.class)) {
            return true;
        }
        if (cls.equals(Void.class)) {
            return true;
        }
        // Any other class, arrays included, returns false.
        return false;
    }
}
