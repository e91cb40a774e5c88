/*
 * Immutable holder pairing an EventBus value with an optional error and two untyped objects, all
 * set once in the constructor.
 */
package unnamed;

public final class Payload {
    public final EventBus type;
    public final Throwable error;
    public final Object first;
    public final Object second;

    public Payload(EventBus type, Throwable error, Object first, Object second) {
        this.type = type;
        this.error = error;
        this.first = first;
        this.second = second;
    }
}
