/*
 * Describes a target class for event subscription and builds method descriptors for it. The
 * methods are found by reflection as single-argument methods declared on that class. The
 * constructor fixes three values for the object's lifetime: the target class, an optional parent
 * class and a flag. `isLeaf` returns the flag. `getParent` builds a fresh parent object from the
 * parent class. Every `find…` method passes to `createSubscriberMethod`, which fills in defaults
 * where values are not given.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements NavigationNode {
    private final Class subscriberClass;
    private final Class<? extends NavigationNode> indexClass;
    /**
     * Returned unchanged by `isLeaf`.
     */
    private final boolean checkSuperclass;

    public AbstractSubscriberInfo(Class subscriberClass, Class<? extends NavigationNode> indexClass, boolean checkSuperclass) {
        this.subscriberClass = subscriberClass;
        this.indexClass = indexClass;
        this.checkSuperclass = checkSuperclass;
    }

    @Override
    public boolean isLeaf() {
        return checkSuperclass;
    }

    @Override
    public NavigationNode getParent() {
        if (indexClass != null) {
            try {
                // A new parent is built on every call through its no-argument constructor.
                // Reflection failures are rethrown as an unchecked `RuntimeException`.
                return indexClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else {
            // With no parent class, there is no parent node.
            return null;
        }
    }

    /**
     * The event is delivered on the posting thread, with priority 0, and is not sticky.
     */
    public Component findPostingMethod(String methodName, Class<?> eventType) {
        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public Component findSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
    }

    public Component createSubscriberMethod(String methodName, Class<?> eventType,
                                            ThreadMode threadMode, int priority, boolean sticky) {
        try {
            // `getDeclaredMethod` sees only methods declared on this exact class, not inherited
            // ones. The parameter type must match `eventType` exactly.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new Component(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            // A missing method surfaces as an unchecked `EventBusException` instead of a checked
            // exception.
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }

    @Override
    public Class getTargetClass() {
        return subscriberClass;
    }
}
