/*
 * Immutable pair holding an EventBus and an arbitrary object, both fixed at construction.
 */
package unnamed;

public final class ResultPair {
    public final EventBus first;
    public final Object second;

    public ResultPair(EventBus eventBus, Object obj) {
        this.first = eventBus;
        this.second = obj;
    }
}
