package unnamed;

/**
 * 根据 Class 给出对应的处理节点
 */
public interface ClassResolver {
    /**
     * 根据 Class 给出对应的处理节点
     *
     * @param clazz 要处理的类
     * @return 对应的处理节点
     */
    NavigationNode resolveHandle(Class<?> clazz);
}
