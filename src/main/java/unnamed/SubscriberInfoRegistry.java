/*
 * Holds a fixed table of event-subscription metadata keyed by subscriber class, built once in a
 * static initializer for the splash screen and the main activity. Each entry lists the event types
 * that class handles, all delivered on ThreadMode.MAIN, and resolveHandle looks a class up,
 * returning null when it is not registered.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberInfoRegistry implements ClassResolver {

    /**
     * Written only in the static block below and only read afterwards; keys are exact Class
     * objects, so a subclass of a registered class does not match.
     */
    private static final Map<Class<?>, NavigationNode> subscriberInfos;

    static {
        subscriberInfos = new HashMap<>();

        // Some subscriptions pass two extra arguments, 0 and true, while others use the shorter
        // constructor.
        putSubscriberInfo(new ComponentCollection(SplashScreen.class, true, new EventSubscription[]{
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), FlagChangedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putSubscriberInfo(new ComponentCollection(MainActivity.class, true, new EventSubscription[]{
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), HomeEventSubscriber.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), ProfileEventSubscriber.class, ThreadMode.MAIN),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsEventSubscriber.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelEventSubscriber.class, ThreadMode.MAIN),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigEvent.class, ThreadMode.MAIN, 0, true),
                new EventSubscription(StringDecoder.decode(new byte[]{}, new byte[]{}), AdEventSubscriber.class, ThreadMode.MAIN, 0, true),
        }));

    }

    private static void putSubscriberInfo(NavigationNode subscriberInfo) {
        // Keys on the node's own target class; registering the same class twice replaces the
        // earlier entry.
        subscriberInfos.put(subscriberInfo.getTargetClass(), subscriberInfo);
    }

    @Override
    public NavigationNode resolveHandle(Class<?> subscriberClass) {
        // An unregistered class yields null, which callers must handle.
        NavigationNode info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
