package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Set;

import com.bumptech.glide.RequestManager;

public interface RequestManagerTreeNode {

    @NonNull
    Set<RequestManager> getDescendants();
}
