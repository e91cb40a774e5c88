/*
 * Callback contract for integer state changes, using constants 0, 1 and 2, plus a separate reset
 * notification.
 */
package unnamed;

public interface PrivacyStateListener {
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;
    int STATE_DONE = 2;

    void onStateChanged(int state);

    void onReset();
}
