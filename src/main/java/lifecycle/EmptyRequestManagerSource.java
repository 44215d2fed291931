/*
 * Tree node with no descendants; getDescendants returns the shared immutable empty set, so callers
 * cannot add to it.
 */
package lifecycle;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * An empty implementation of the {@link RequestManagerTreeNode} interface.
 */
public final class EmptyRequestManagerSource implements RequestManagerTreeNode {
    @NonNull
    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
