/*
 * Handles JSON scalars for primitives, their wrappers, other numbers and strings. serialize passes
 * the value through, and deserialize converts it through its text or a BigDecimal to exactly the
 * requested class.
 */
package json;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import util.TypeUtils;

public final class SimpleValueAdapter implements Converter, ValueAdapter {

    @Override
    public final boolean supports(Class<?> clazz) {
        return TypeUtils.isSimpleType(clazz);
    }

    @Override
    public final Object serialize(Object value) {
        return value;
    }

    /**
     * Converts a JSON scalar to the wanted simple type; numbers may arrive as strings and the
     * other way round.
     */
    @Override
    public final Object deserialize(Object value, Type type) {
        Class<?> clazz = TypeUtils.getRawClass(type);
        String text = value.toString();
        if (clazz == String.class) {
            return text;
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            // Input that is not a Boolean goes through Boolean.valueOf, so only the text true, in
            // any case, gives true; "1" gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(text);
        } else if (clazz == Character.class || clazz == char.class) {
            // Only the first character is kept; an empty string yields null, which sends
            // JsonDeserializer on to later converters.
            return text.length() > 0 ? text.charAt(0) : null;
        }
        // Parsing to BigDecimal keeps the decimal text exact before narrowing, so 3.9 becomes 3 as
        // an int and 300 wraps to 44 as a byte; text that is not a number throws
        // NumberFormatException.
        BigDecimal number = value instanceof Number ? new BigDecimal(value.toString()) : new BigDecimal(text.trim());
        if (clazz == Integer.class || clazz == int.class) {
            return number.intValue();
        } else if (clazz == Long.class || clazz == long.class) {
            return number.longValue();
        } else if (clazz == Double.class || clazz == double.class) {
            return number.doubleValue();
        } else if (clazz == Float.class || clazz == float.class) {
            return number.floatValue();
        } else if (clazz == Short.class || clazz == short.class) {
            return number.shortValue();
        } else if (clazz == Byte.class || clazz == byte.class) {
            return number.byteValue();
        } else if (clazz == BigInteger.class) {
            return number.toBigInteger();
        } else if (clazz == BigDecimal.class || clazz == Number.class) {
            return number;
        }
        // Reached for Number subclasses not listed above, such as AtomicInteger, which
        // isSimpleType still accepts.
        return null;
    }
}
