package unnamed;

/** The host's app-information service, looked up through {@link ComponentRegistry}. */
public interface AppService extends LifecycleListener {
    String getVersionName();

    String getUserName();

    String getDeviceId();

    String getPreferredName();

    String getCustomValue();

    int isFlagEnabled();

    int getState();
}
