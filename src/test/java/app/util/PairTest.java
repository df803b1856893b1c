/*
 * Checks that Pair prints in its bracketed form and compares by value, with equal hash codes for
 * equal pairs and inequality when the two components trade places.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** J38: Pair prints as "(first, second)" and compares by value. */
public class PairTest {
    @Test
    public void printsAndComparesByValue() {
        assertEquals("(a, 1)", new Pair<>("a", 1).toString());
        assertEquals(new Pair<>("a", 1), new Pair<>("a", 1));
        assertEquals(new Pair<>("a", 1).hashCode(), new Pair<>("a", 1).hashCode());
        assertNotEquals(new Pair<>("a", 1), new Pair<>(1, "a"));
    }
}
