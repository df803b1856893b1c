/*
 * Converts between Java collections and org.json arrays. serialize runs each element through
 * JsonSerializer.adapt into an ArrayList. deserialize picks a concrete container with
 * createCollection and fills it by deserializing each array entry against the declared element
 * type.
 */
package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import util.TypeUtils;

public final class CollectionAdapter implements Converter, ValueAdapter {

    /**
     * Checks run in a fixed order and the first class the declared type can hold wins. So Set or
     * Collection yield a HashSet, SortedSet a TreeSet and List an ArrayList. AbstractCollection is
     * matched by identity first because it would otherwise match HashSet.
     */
    public static Collection<Object> createCollection(Class<?> klass, Type type) {
        Collection<Object> collection;
        // 检测列表类型
        if (klass == AbstractCollection.class) {
            collection = new ArrayList<>();
        } else if (klass.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<>();
        } else if (klass.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<>();
        } else if (klass.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<>();
        } else if (klass.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<>();
        } else if (klass.isAssignableFrom(EnumSet.class)) {
            // EnumSet needs the enum class, which is taken from the first type argument of the
            // declared type.
            Type elementType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0]
                    : Object.class;
            collection = EnumSet.noneOf((Class) elementType);
        } else {
            try {
                // Any other type must be a concrete class with an accessible no-argument
                // constructor; a failure becomes an IllegalArgumentException that names the class.
                collection = (Collection<Object>) klass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class "
                        + klass.getName());
            }
        }
        return collection;
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object serialize(Object value) {
        List<Object> list = new ArrayList<>();
        for (Object v : (Iterable<?>) value) {
            list.add(JsonSerializer.adapt(v));
        }
        return list;
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Only exactly JSONArray is accepted, not a subclass; anything else yields null.
        if (!value.getClass().equals(org.json.JSONArray.class)) {
            return null;
        }
        Class<?> klass = TypeUtils.getRawClass(type);
        org.json.JSONArray array = (org.json.JSONArray) value;
        Collection<Object> collection = createCollection(klass, type);
        // 检测元素类型
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        type = ((ParameterizedType) type).getActualTypeArguments()[0];
        for (int i = 0; i < array.length(); i++) {
            collection.add(JsonDeserializer.deserialize(array.opt(i), type));
        }
        return collection;
    }
}
