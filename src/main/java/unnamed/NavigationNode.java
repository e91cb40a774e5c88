package unnamed;

public interface NavigationNode {
    Handler2[] getItems();

    NavigationNode getParent();

    boolean isLeaf();

    Class<?> getTargetClass();
}
