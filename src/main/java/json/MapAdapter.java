/*
 * Converts maps both ways. serialize builds a string-keyed LinkedHashMap of adapted values for
 * JsonSerializer. deserialize fills a map of the requested class from a JSONObject and passes each
 * value back through JsonDeserializer with the declared value type. createMap picks a concrete
 * class when the target is an interface or abstract.
 */
package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import util.TypeUtils;

public final class MapAdapter implements Converter, ValueAdapter {

    /**
     * Same branch order as CollectionAdapter.createCollection: Map stops at HashMap, SortedMap at
     * TreeMap.
     */
    public static Map<Object, Object> createMap(Class<?> klass) {
        // Each test asks whether the target can hold that implementation; a LinkedHashMap target
        // fails the HashMap test, since a HashMap is not a LinkedHashMap, and matches the next one
        // instead.
        if (klass.isAssignableFrom(HashMap.class)) {
            return new HashMap<>();
        } else if (klass.isAssignableFrom(LinkedHashMap.class)) {
            return new LinkedHashMap<>();
        } else if (klass.isAssignableFrom(TreeMap.class)) {
            return new TreeMap<>();
        }
        // Other classes need an accessible no-argument constructor; any failure is wrapped in
        // IllegalArgumentException.
        try {
            return (Map<Object, Object>) klass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + klass.getName());
        }
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    /**
     * Keys become strings and values are adapted one by one; the order of the source is kept.
     */
    @Override
    public final Object serialize(Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // String.valueOf turns a null key into the text "null", and a later key with the same
            // text replaces the earlier entry, so keys 1 and "1" collapse into one.
            map.put(String.valueOf(entry.getKey()), JsonSerializer.adapt(entry.getValue()));
        }
        return map;
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Returning null lets JsonDeserializer try the next converter that supports the class.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        Map<Object, Object> map = createMap(TypeUtils.getRawClass(type));
        // Keys stay strings; values take the second type argument, or Object when there is none.
        Type valueType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[1]
                : Object.class;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value recurses with the declared value type, so nested containers are built to
            // any depth; a JSON null value is stored as a null entry.
            map.put(key, JsonDeserializer.deserialize(object.opt(key), valueType));
        }
        return map;
    }
}
