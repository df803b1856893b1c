/*
 * Turns a plain object into a map of its field values for JsonSerializer, and builds an object
 * back from a JSONObject for JsonDeserializer. getFields supplies the same field list to both
 * directions, so a field is written and read under its Java name. Nested values go back through
 * the serializer and deserializer.
 */
package json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.TypeUtils;

/**
 * Fallback for any other object: its fields, from the class up through its superclasses, become
 * the keys of a map. Static, transient and synthetic fields are left out, and so are null values.
 */
public final class BeanAdapter implements Converter, ValueAdapter {

    public static List<Field> getFields(Class<?> klass) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class itself upward and stops before Object, so subclass fields come
        // first in the list and in the written map.
        for (Class<?> c = klass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // Made accessible here so both directions can read and set private fields.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return true;
    }

    @Override
    public final Object serialize(Object value) {
        // LinkedHashMap keeps the field order of getFields in the output.
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field field : getFields(value.getClass())) {
                Object fieldValue = field.get(value);
                if (fieldValue != null) {
                    map.put(field.getName(), JsonSerializer.adapt(fieldValue));
                }
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read turns into an IllegalArgumentException that names the
            // class.
            throw new IllegalArgumentException("serialize error, class " + value.getClass().getName());
        }
        return map;
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Anything but a JSONObject, including null, gives null.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        Class<?> klass = TypeUtils.getRawClass(type);
        Object bean;
        try {
            // Needs a no-argument constructor, which may be private. A class without one ends in
            // IllegalArgumentException, as does any other failure in the loop.
            Constructor<?> constructor = klass.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
            for (Field field : getFields(klass)) {
                // A key missing from the JSON leaves its field at whatever the constructor set,
                // and a key with no matching field is ignored.
                if (!object.has(field.getName())) {
                    continue;
                }
                Object fieldValue = JsonDeserializer.deserialize(object.opt(field.getName()), field.getGenericType());
                // A null cannot go into a primitive field, which keeps its default.
                if (fieldValue != null || !field.getType().isPrimitive()) {
                    field.set(bean, fieldValue);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + klass.getName());
        }
        return bean;
    }
}
