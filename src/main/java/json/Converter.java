/*
 * The contract JsonDeserializer uses: supports picks a converter by raw class, and a null result
 * from deserialize means the value is declined.
 */
package json;

import java.lang.reflect.Type;

/**
 * Turns a parsed JSON value (a scalar, JSONObject or JSONArray) into an instance of type.
 */
public interface Converter {

    boolean supports(Class<?> clazz);

    Object deserialize(Object value, Type type);
}
