/*
 * Immutable value holding an ad's priority, weight and timestamp, fixed in the constructor and
 * read back through getters.
 */
package unnamed;

public class AdResult {
    private final int priority;
    private final double weight;
    private final long timestamp;

    public AdResult(int priority, double weight, long timestamp) {
        this.priority = priority;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }
}
