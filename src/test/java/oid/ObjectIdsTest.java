/*
 * Checks that every public static field of ObjectIds equals an identifier declared in Bouncy
 * Castle's BCObjectIdentifiers, using the OID's equals, and pins two of the ids and one alias.
 */
package oid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** J38: every ObjectIds value is one of Bouncy Castle's BC arcs. */
public class ObjectIdsTest {
    @Test
    public void valuesMatchBouncyCastleArcs() throws Exception {
        Set<Object> bc = new HashSet<>();
        for (Field f : BCObjectIdentifiers.class.getFields()) bc.add(f.get(null));
        // The field's name is the failure message, so a failing run names the field that has no
        // match.
        for (Field f : ObjectIds.class.getFields()) assertTrue(f.getName(), bc.contains(f.get(null)));
        assertEquals("1.3.6.1.4.1.22554.1.2.1.2.1.42", ObjectIds.arcSixOneFortyTwo.getId());
        assertEquals("1.3.6.1.4.1.22554.2.4.12", ObjectIds.arcTwoFourSubTwelve.getId());
        assertSame(ObjectIds.arcTwoThreeSubEight, ObjectIds.extTwoThreeSubEight);
    }
}
