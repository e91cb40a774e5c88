/*
 * Holds a string with a long timestamp. Both are set only in the constructor and are exposed
 * through getters alone.
 */
package unnamed;

public class TimedString {
    private String value;
    private long timestamp;

    public TimedString(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
