/*
 * Maps each registered subscriber class to its NavigationNode, built once in a static block, and
 * answers lookups through resolveHandle.
 */
package unnamed;

import com.syvetor.idiom.web.IdiomWebInterface;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberIndex implements ClassResolver {
    private static final Map<Class<?>, NavigationNode> subscriberInfoMap;

    static {
        subscriberInfoMap = new HashMap<>();

        // IdiomWebInterface is the only class registered, with one subscription to
        // IdiomEventSubscriber delivered on the main thread.
        putSubscriberInfo(new ComponentCollection(IdiomWebInterface.class, true,
                new EventSubscription[]{
                        new EventSubscription(StringDecoder.decode(new byte[]{},
                                new byte[]{}), IdiomEventSubscriber.class, ThreadMode.MAIN),
                }));

    }

    /**
     * Keyed by getTargetClass(); registering the same class twice keeps the later node.
     */
    private static void putSubscriberInfo(NavigationNode info) {
        subscriberInfoMap.put(info.getTargetClass(), info);
    }

    @Override
    public NavigationNode resolveHandle(Class<?> subscriberClass) {
        // Unregistered classes give null.
        NavigationNode info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
