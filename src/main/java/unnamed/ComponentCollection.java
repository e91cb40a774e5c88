/*
 * Describes a subscriber class through an array of EventSubscription descriptors and turns them
 * into Component objects on request.
 */
package unnamed;

/**
 * Component container.
 */
public class ComponentCollection extends AbstractSubscriberInfo {

    private final EventSubscription[] descriptors;

    public ComponentCollection(Class subscriberClass, boolean superclasses, EventSubscription[] descriptors) {
        super(subscriberClass, null, superclasses);
        this.descriptors = descriptors;
    }

    @Override
    public synchronized Component[] getItems() {
        // Each call builds a fresh array with one Component per descriptor at the same index; zero
        // descriptors give an empty array.
        int bound = descriptors.length;
        Component[] result = new Component[bound];
        for (int i = 0; i < bound; i++) {
            EventSubscription descriptor = descriptors[i];
            result[i] = createSubscriberMethod(descriptor.methodName, descriptor.eventType, descriptor.threadMode, descriptor.priority, descriptor.sticky);
        }
        return result;
    }
}
