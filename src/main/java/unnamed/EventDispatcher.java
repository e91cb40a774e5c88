/*
 * Gives callers two static names, getDefault and getInstance, that both return the default
 * EventBus.
 */
package unnamed;

/**
 * 调用方对应用事件总线的另一个名字：即默认的 {@link EventBus}
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
