/*
 * Holds one immutable subscriber-index entry, with every field final and public; the short
 * constructor fills in the defaults for the common case.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 生成的订阅者索引里的一条记录：方法名、事件类型、线程模式、优先级、是否粘性
 */
public class EventSubscription {
    public final String methodName;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;

    public EventSubscription(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Delegates with priority 0 and sticky false, so an entry built this way has default ordering
     * and no sticky delivery.
     */
    public EventSubscription(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
