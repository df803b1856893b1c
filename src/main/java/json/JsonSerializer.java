/*
 * Turns Java values into JSON text. adapt tries the adapters in registration order and returns the
 * first non-null result from an adapter that supports the value's class. toJson renders that
 * result as a quoted string, a JSON array or a JSON object, and rejects anything else.
 */
package json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import util.TypeUtils;

public final class JsonSerializer {
    /**
     * Order matters: an adapter that supports a class but returns null from serialize lets the
     * next adapter try.
     */
    public static List<ValueAdapter> adapters = new ArrayList<>();

    static {
        adapters.add(new SimpleValueAdapter());
        adapters.add(new EnumAdapter());
        adapters.add(new DateAdapter());
        adapters.add(new MapAdapter());
        adapters.add(new CollectionAdapter());
        adapters.add(new ArrayAdapter());
        adapters.add(new BeanAdapter());
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        obj = adapt(obj);
        if (TypeUtils.isSimpleType(obj.getClass())) {
            // A simple result is written as a quoted JSON string of its toString.
            return org.json.JSONObject.quote(obj.toString());
        } else {
            if (Collection.class.isAssignableFrom(obj.getClass())) {
                // Collections are cast to List, which matches the ArrayList that CollectionAdapter
                // returns.
                return new org.json.JSONArray((List<?>) obj).toString();
            } else if (Map.class.isAssignableFrom(obj.getClass())) {
                return new org.json.JSONObject((Map<?, ?>) obj).toString();
            } else {
                throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
            }
        }
    }

    public static Object adapt(Object obj) {
        if (obj == null) {
            return null;
        }
        for (ValueAdapter adapter : adapters) {
            if (adapter.supports(obj.getClass())) {
                Object result = adapter.serialize(obj);
                if (result != null) {
                    return result;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
