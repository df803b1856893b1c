/*
 * Helpers for the JSON adapters. isSimpleType decides which classes are written as a single
 * scalar, and getRawClass reduces reflection types to the classes used for converter lookups.
 */
package util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * Primitives, their wrappers, other numbers and strings: values written as a single JSON scalar.
     */
    public static boolean isSimpleType(Class<?> clazz) {
        // void.class counts as primitive and passes the test; the Number check covers BigInteger,
        // BigDecimal and the boxed numbers.
        return clazz.isPrimitive()
                || clazz == String.class
                || clazz == Boolean.class
                || clazz == Character.class
                || Number.class.isAssignableFrom(clazz);
    }

    /**
     * A Class is its own raw class; a parameterized type gives its raw type, e.g. List<String>
     * gives List, and a generic array gives the array class of its component.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Class<?> component = getRawClass(((GenericArrayType) type).getGenericComponentType());
            // A zero-length array is created only to get its class, so List<String>[] becomes
            // List[].class.
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        // Type variables and wildcards, such as T or ? extends Number, are not resolved and throw
        // here.
        throw new IllegalArgumentException("Unsupported type : " + type);
    }
}
