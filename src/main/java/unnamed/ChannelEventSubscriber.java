package unnamed;

/** An event type of the app's event-bus index (SubscriberInfoRegistry / SubscriberIndex); it carries nothing. */
public class ChannelEventSubscriber {
}
