/*
 * Callback pair signalling that something became ready or was released.
 */
package unnamed;

public interface AdStateListener {
    void onReady();

    void onRelease();
}
