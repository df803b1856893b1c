/*
 * Maps enum constants to their names and back, for the serializer and for JsonDeserializer.
 */
package json;

import java.lang.reflect.Type;

import util.TypeUtils;

/**
 * An enum constant is written as its name and read back by name.
 */
public final class EnumAdapter implements Converter, ValueAdapter {

    @Override
    public final boolean supports(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object serialize(Object value) {
        return ((Enum<?>) value).name();
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        Class klass = TypeUtils.getRawClass(type);
        // A constant with its own body has an anonymous subclass as its runtime class, which is
        // not an enum, so the lookup uses its superclass.
        if (!klass.isEnum()) {
            klass = klass.getSuperclass();
        }
        // An unknown name makes valueOf throw IllegalArgumentException instead of returning null.
        return Enum.valueOf(klass, value.toString());
    }
}
