package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public final class EmptyRequestManagerTreeNode implements RequestManagerTreeNode {
    @NonNull
    @Override
    public Set<com.bumptech.glide.j_2> getDescendants() {
        // Leaf node with no descendants. The returned empty set is immutable.
        return Collections.emptySet();
    }
}
