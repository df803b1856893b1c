/*
 * Base class for tree nodes; each subclass supplies its own children, so a tree can be walked down
 * from any node.
 */
package node;

import java.util.List;

/**
 * A node of a tree; getChildNode gives its children.
 */
public abstract class TreeNode {
    public abstract List<TreeNode> getChildNode();
}
