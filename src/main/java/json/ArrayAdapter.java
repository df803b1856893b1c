/*
 * Converts Java arrays for the json package. serialize copies each element through
 * JsonSerializer.adapt into a list. deserialize rebuilds an array of the declared component type
 * element by element through JsonDeserializer.
 */
package json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import util.TypeUtils;

/**
 * A Java array is written as a list and read back from a JSONArray.
 */
public final class ArrayAdapter implements Converter, ValueAdapter {

    @Override
    public final boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public final Object serialize(Object value) {
        List<Object> list = new ArrayList<>();
        for (int i = 0, length = Array.getLength(value); i < length; i++) {
            list.add(JsonSerializer.adapt(Array.get(value, i)));
        }
        return list;
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Anything other than a JSONArray, including null, gives null rather than an empty array.
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        // A generic array type such as List<String>[] keeps List<String> for each element, while
        // the array itself is created with the raw class List.
        Type componentType = type instanceof GenericArrayType
                ? ((GenericArrayType) type).getGenericComponentType()
                : TypeUtils.getRawClass(type).getComponentType();
        Object result = Array.newInstance(TypeUtils.getRawClass(componentType), array.length());
        for (int i = 0; i < array.length(); i++) {
            Array.set(result, i, JsonDeserializer.deserialize(array.opt(i), componentType));
        }
        return result;
    }
}
