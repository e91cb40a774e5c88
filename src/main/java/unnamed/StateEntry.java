/*
 * Mutable holder of a public boolean flag and a long timestamp, with no behavior.
 */
package unnamed;

public class StateEntry {

    public boolean enabled;
    public long timestampMillis;
}
