/*
 * Adds an onReady notification to the AdActionCallback contract.
 */
package unnamed;

public interface Listener2 extends AdActionCallback {
    void onReady();
}
