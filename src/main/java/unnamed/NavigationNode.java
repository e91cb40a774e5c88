/*
 * Tree node contract: child items, parent link, leaf flag and a target class.
 */
package unnamed;

public interface NavigationNode {
    Component[] getItems();

    NavigationNode getParent();

    boolean isLeaf();

    Class<?> getTargetClass();
}
