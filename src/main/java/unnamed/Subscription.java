/*
 * Pairs a subscriber object with a Component handler and a volatile active flag that starts true.
 * Equality uses subscriber identity plus handler equals, and the hash uses the handler's identity
 * field.
 */
package unnamed;

public final class Subscription {

    public final Object target;

    public final Component handler;

    public volatile boolean active;

    public Subscription(Object subscriber, Component handler) {
        this.target = subscriber;
        this.handler = handler;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // The subscriber is compared by reference, so equal but distinct subscriber objects
            // form different subscriptions.
            return target == otherSubscription.target && handler.equals(otherSubscription.handler);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return target.hashCode() + handler.identity.hashCode();
    }
}
