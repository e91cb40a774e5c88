/*
 * Callback with a single no-argument method signalling completion.
 */
package unnamed;

public interface SimpleCallback {

    void onComplete();
}
