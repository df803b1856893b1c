/*
 * Turns parsed org.json values into Java objects of a requested type by asking the shared static
 * converter list in order. Nested converters such as MapAdapter call back into deserialize for
 * each element, so one call can recurse through a whole document. Since the list is public and
 * static, adding or reordering converters changes every later call in the process. Targets of type
 * Object skip the converters and get plain maps, lists and scalars from toPlain.
 */
package json;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import util.TypeUtils;

public final class JsonDeserializer {
    /**
     * Same order as JsonSerializer.adapters: the first converter that supports the class and
     * returns non-null wins, BeanAdapter last.
     */
    public static List<Converter> converters = new ArrayList<>();

    static {
        converters.add(new SimpleValueAdapter());
        converters.add(new EnumAdapter());
        converters.add(new DateAdapter());
        converters.add(new MapAdapter());
        converters.add(new CollectionAdapter());
        converters.add(new ArrayAdapter());
        converters.add(new BeanAdapter());
    }

    /**
     * JSON null stays null. For the type Object the parsed value is returned as plain Java: a
     * JSONObject becomes a Map and a JSONArray a List.
     */
    public static Object deserialize(Object value, Type type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> klass = TypeUtils.getRawClass(type);
        if (klass == Object.class) {
            return toPlain(value);
        }
        for (Converter converter : converters) {
            if (converter.supports(klass)) {
                // A converter that returns null, such as MapAdapter given something other than a
                // JSONObject, lets the next supporting converter try.
                Object result = converter.deserialize(value, type);
                if (result != null) {
                    return result;
                }
            }
        }
        // Reached when no converter supports the class, or when every supporting one returned
        // null.
        throw new IllegalArgumentException("Unsupported Class : " + klass);
    }

    /**
     * Recursively turns a JSONObject into a LinkedHashMap in the order its key iterator gives, and
     * a JSONArray into an ArrayList in index order; JSON null becomes Java null at any depth.
     */
    public static Object toPlain(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toPlain(object.opt(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        // Strings, numbers and booleans come back unchanged.
        return value;
    }
}
