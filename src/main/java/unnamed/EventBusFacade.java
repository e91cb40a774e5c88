/*
 * Static shortcuts to the default EventDispatcher that register and unregister subscribers and
 * post an integer code wrapped in a CodeEvent.
 */
package unnamed;

/**
 * 事件总线门面
 */
public class EventBusFacade {

    public static void register(Object object) {
        EventDispatcher.getDefault().register(object);
    }

    public static void unregister(Object object) {
        EventDispatcher.getDefault().unregister(object);
    }

    public static void postEventCode(int eventCode) {
        EventDispatcher.getDefault().post(new CodeEvent(eventCode));
    }
}
