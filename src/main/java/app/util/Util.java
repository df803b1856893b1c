/*
 * Static helper class; getSnapshot walks the source once and returns an independent ArrayList
 * sized to the source, with null elements skipped.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Util {

    private Util() {
    }

    /**
     * Copies the non-null elements into a new list, so callers can iterate while the source
     * changes (weakly held entries may be cleared at any time).
     */
    @NonNull
    public static <T> List<T> getSnapshot(@NonNull Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
