/*
 * A boolean flag whose volatile field makes writes visible across threads.
 */
package unnamed;

public class StateHolder {
    public volatile boolean value;
}
