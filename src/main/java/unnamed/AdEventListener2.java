package unnamed;

/**
 * Callback handed to a login platform (LoginPlatform.login) and kept by the ad chain: a platform answers with
 * onSuccess(key) or onFailed(message); the chain reports a show error with markShown, the app config a show
 * with notifyShown. An implementation takes the calls it cares about. It is also the listener an ad chain
 * (AdChainNode) keeps: the chain reports a load with onAdLoaded, a failure with onAdFailed or markShown.
 */
public interface AdEventListener2 {

    /**
     * Every method has an empty default, so an implementation overrides only the calls it needs.
     * Any call left alone does nothing.
     */
    default void onSuccess(PlatformKey key) {
    }

    default void onFailed(String message) {
    }

    default void markShown(AdRequestError error) {
    }

    default void notifyShown() {
    }

    default void onAdLoaded() {
    }

    default void onAdFailed(String reason) {
    }

    /**
     * This overload differs from markShown(AdRequestError) only in its parameter type. A bare
     * markShown(null) therefore will not compile without a cast.
     */
    default void markShown(AdErrorInfo error) {
    }
}
