/*
 * Callback contract with two hooks: cancelling an ad action and reporting exposure.
 */
package unnamed;

public interface AdActionCallback {

    void cancel();

    void onExposed();
}
