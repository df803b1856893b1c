/*
 * Converts Date values to and from epoch milliseconds, for the serializer and for
 * JsonDeserializer, and also builds Date subclasses.
 */
package json;

import java.lang.reflect.Type;
import java.util.Date;

import util.TypeUtils;

/**
 * A Date is written as its milliseconds since the epoch.
 */
public final class DateAdapter implements Converter, ValueAdapter {

    @Override
    public final boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object serialize(Object value) {
        return ((Date) value).getTime();
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Accepts a JSON number or numeric text, so " 1500 " trims to 1500; text that is not a
        // number throws NumberFormatException.
        long time = value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
        Class<?> klass = TypeUtils.getRawClass(type);
        if (klass == Date.class) {
            return new Date(time);
        }
        // Any other subclass needs a public constructor taking a long; a missing constructor or a
        // failing one becomes IllegalArgumentException.
        try {
            return klass.getConstructor(long.class).newInstance(time);
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + klass.getName());
        }
    }
}
