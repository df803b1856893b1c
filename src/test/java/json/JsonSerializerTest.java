/*
 * Checks how JsonSerializer turns values into JSON text and how CollectionAdapter reads a JSON
 * array back into a collection of the requested generic type. Bean and Base give one object with
 * an inherited, a transient, a static and a null field, plus an enum, a date, a list, an array and
 * a map, so a single object covers each kind of field. A serialized Bean is also read back through
 * the adapter.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/** J35: JsonSerializer.toJson/adapt per kind of value; CollectionAdapter.deserialize per collection type. */
@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {
    enum Level { LOW, HIGH }

    static class Base {
        int id = 7;
    }

    static class Bean extends Base {
        String name = "n";
        transient String skipped = "t";
        static String shared = "s";
        String none;
        Level level = Level.HIGH;
        Date when = new Date(1000L);
        List<String> tags = Arrays.asList("a", "b");
        int[] nums = {1, 2};
        Map<String, Integer> counts = new LinkedHashMap<>();
    }

    @Test
    public void toJsonAndAdaptPerKindOfValue() throws Exception {
        assertNull(JsonSerializer.toJson(null));
        // A top-level number, string, enum or date comes out as a quoted JSON string: 5 gives "5"
        // and the 1500 ms date gives "1500", while adapt gives the date's milliseconds as a long.
        assertEquals("\"5\"", JsonSerializer.toJson(5));
        assertEquals("\"a\\\"b\"", JsonSerializer.toJson("a\"b"));
        assertEquals("\"HIGH\"", JsonSerializer.toJson(Level.HIGH));
        assertEquals("\"1500\"", JsonSerializer.toJson(new Date(1500L)));
        assertEquals(1500L, JsonSerializer.adapt(new Date(1500L)));
        // Inside a collection or map, values keep their JSON type: the map key 1 becomes "1", the
        // 2 ms date becomes the bare number 2, true stays a boolean and the char 'c' becomes "c";
        // the linked set and map fix the order checked.
        assertEquals("[\"x\",\"LOW\"]", JsonSerializer.toJson(new LinkedHashSet<Object>(Arrays.asList("x", Level.LOW))));
        assertEquals("[1,2]", JsonSerializer.toJson(new int[]{1, 2}));
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put(1, new Date(2L));
        map.put("k", Arrays.asList(true, 'c'));
        assertEquals("{\"1\":2,\"k\":[true,\"c\"]}", JsonSerializer.toJson(map));

        Bean bean = new Bean();
        bean.counts.put("a", 3);
        JSONObject json = new JSONObject(JsonSerializer.toJson(bean));
        // The output is parsed back with org.json, so these checks hold whatever order the fields
        // come out in; id comes from the superclass.
        assertEquals(7, json.getInt("id"));
        assertEquals("n", json.getString("name"));
        assertEquals("HIGH", json.getString("level"));
        assertEquals(1000L, json.getLong("when"));
        assertEquals("[\"a\",\"b\"]", json.getJSONArray("tags").toString());
        assertEquals("[1,2]", json.getJSONArray("nums").toString());
        assertEquals(3, json.getJSONObject("counts").getInt("a"));
        assertEquals(7, json.length()); // static, transient and null fields are left out
    }

    private static Object read(String json, TypeToken<?> type) throws Exception {
        // Passes the parsed array and the full generic type from the token; the token has to be an
        // anonymous subclass so that its type arguments survive erasure.
        return new CollectionAdapter().deserialize(new JSONArray(json), type.getType());
    }

    @Test
    public void deserializeBuildsTheCollectionTypeAsked() throws Exception {
        // The string "2" becomes the Integer 2 because the element type requested is Integer.
        Object list = read("[1,\"2\"]", new TypeToken<List<Integer>>() {});
        assertEquals(Arrays.asList(1, 2), list);
        // Interfaces map to concrete classes: Set and Collection to HashSet, and SortedSet to
        // TreeSet, which sorts "b", "a" into [a, b]; a concrete type such as LinkedList is created
        // as it is.
        assertTrue(read("[\"b\",\"a\"]", new TypeToken<Set<String>>() {}) instanceof HashSet);
        assertEquals("[a, b]", read("[\"b\",\"a\"]", new TypeToken<SortedSet<String>>() {}).toString());
        assertTrue(read("[\"a\"]", new TypeToken<SortedSet<String>>() {}) instanceof TreeSet);
        assertEquals(EnumSet.of(Level.HIGH), read("[\"HIGH\"]", new TypeToken<EnumSet<Level>>() {}));
        assertTrue(read("[]", new TypeToken<LinkedList<String>>() {}) instanceof LinkedList);
        assertTrue(read("[]", new TypeToken<Collection<String>>() {}) instanceof HashSet);

        // A Bean written by the serializer comes back with its inherited id, its enum, its date
        // rebuilt from milliseconds and its list.
        List<?> beans = (List<?>) read("[" + JsonSerializer.toJson(new Bean()) + "]", new TypeToken<List<Bean>>() {});
        Bean back = (Bean) beans.get(0);
        assertEquals(7, back.id);
        assertEquals(Level.HIGH, back.level);
        assertEquals(1000L, back.when.getTime());
        assertEquals(Arrays.asList("a", "b"), back.tags);

        // A string rather than a JSONArray gives null; a raw List.class has no element type and
        // throws; Queue has no concrete class to create and throws with the adapter's message.
        assertNull(new CollectionAdapter().deserialize("[1]", List.class));
        try {
            new CollectionAdapter().deserialize(new JSONArray("[1]"), List.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Does not support the implement for generics.", e.getMessage());
        }
        try {
            read("[]", new TypeToken<Queue<String>>() {});
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("create instane error, class java.util.Queue", e.getMessage());
        }
    }
}
