/*
 * Adds ready, close and error callbacks to those inherited from `AdStateListener`.
 */
package unnamed;

public interface ComponentListener extends AdStateListener {
    void onReady2();

    void onClose();

    void onError(String message);
}
