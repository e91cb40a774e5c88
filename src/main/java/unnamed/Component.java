/*
 * Describes one subscriber method: its reflection handle, event type, thread mode, priority and
 * sticky flag. Equality and hashing use only identity. Two Components for the same method and
 * event are therefore equal even if their mode, priority or sticky flag differ.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅方法：订阅者类里的一个事件处理方法及其线程模式、优先级
 */
public class Component {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;
    // 方法的唯一标识：声明类#方法名(事件类)
    public final String identity;

    public Component(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
        // Example: method onEvent declared in a.B and taking CodeEvent gives
        // "a.B#onEvent(unnamed.CodeEvent)".
        this.identity = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType.getName() + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof Component && identity.equals(((Component) other).identity);
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }
}
