package unnamed;

/**
 * The SDK's service under the name the feedback links ({@link AppLauncher}) and some SDK parts look it up by
 * ({@code ComponentRegistry.getInstance(AppService.class)}): {@link AdService} (its {@code getDeviceId},
 * {@code isFlagEnabled}) with the values the feedback links add. {@link SdkApiImpl} implements it.
 */
public interface AppService extends AdService {
    String getVersionName();

    String getUserName();

    String getPreferredName();

    String getCustomValue();

    /** Server environment, as {@link AdService#getMode()}: 0 for production. */
    default int getState() {
        // Returns getEnvMode(), so implementers need not override this. Changing getEnvMode also
        // changes this result.
        return getEnvMode();
    }
}
