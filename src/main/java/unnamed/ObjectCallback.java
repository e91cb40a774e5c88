/*
 * Callback receiving a subscription together with an untyped result object.
 */
package unnamed;

public interface ObjectCallback {

    void onResult(Subscription subscription, Object result);
}
