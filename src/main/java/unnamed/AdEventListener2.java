package unnamed;

/**
 * Callback handed to a login platform (LoginPlatform.login) and kept by the ad chain: a platform answers with
 * onSuccess(key) or onFailed(message); the chain reports a show error with markShown, the app config a show
 * with notifyShown. An implementation takes the calls it cares about.
 */
public interface AdEventListener2 {

    default void onSuccess(PlatformKey key) {
    }

    default void onFailed(String message) {
    }

    default void markShown(AdError2 error) {
    }

    default void notifyShown() {
    }
}
