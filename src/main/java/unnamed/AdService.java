package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * The ad SDK's service as the rest of the code sees it through
 * {@code ComponentRegistry.getInstance(AdService.class)}; {@link SdkApiImpl} implements it.
 * The names that callers use and SdkApiImpl implements under another name are default methods
 * that hand over to the implemented one.
 */
public interface AdService extends LifecycleListener {

    boolean isPrivacyAgreed();

    String getChannel();

    Class<? extends AdServiceProvider> getActivityClass();

    void trackEvent(Context context, String url);

    String getChannelName();

    boolean isFirstLaunch();

    String getImei();

    String getDeviceId();

    String getSessionId();

    String getToken();

    String getAppId();

    void onEvent(String eventName, JSONObject extra);

    int getLaunchCount();

    String getDeviceBrand();

    boolean isOpenPush();

    String getUserToken();

    JSONObject getConfigJson();

    String getAndroidId();

    String getSerialNumber();

    String getCityCode();

    boolean isEnabled();

    boolean isDebug();

    List<String> getCachedItems();

    boolean isStatEnabled();

    boolean isConfigMissing();

    int getAppVersionCode();

    String getAppName();

    int getRetryCount();

    void saveEvent(JSONObject eventData);

    boolean isAutoUpdate();

    int getSDKVersionCode();

    String getExtraInfo();

    /** Server environment: 0 for production, otherwise a test environment. */
    default int getEnvMode() {
        // Before AdSdkManager.init the config is null, so this returns 0, production.
        AdConfig config = AdSdkManager.getConfig();
        return config != null && config.isTestEnvironment() ? 1 : 0;
    }

    default int getMode() {
        return getEnvMode();
    }

    /**
     * Despite the boolean-sounding name, this returns the environment mode as an int, 1 or 0.
     */
    default int isFlagEnabled() {
        return getEnvMode();
    }

    /** The OAID of this device, as the MDID provider obtained it. */
    default String getOaid() {
        return DeviceInfoHelper.getOaid2(getContext());
    }

    /** Whether the device header carries a fixed test OAID instead of the device's own. */
    default boolean useFixedOaid() {
        return false;
    }

    default String getProductId() {
        return getAppName();
    }

    default String getSdkVersionName() {
        // This is the version code as text: a code of 42 becomes "42". getVersion does the same
        // with the app version code.
        return String.valueOf(getSDKVersionCode());
    }

    default String getSubChannel() {
        return getChannelName();
    }

    default String getActivityChannel() {
        return getChannel();
    }

    default String getImsi() {
        return DeviceInfo2.getImsi(getContext());
    }

    default String getPkUid() {
        return getUserToken();
    }

    default String getMediaId() {
        return getAppId();
    }

    default String getVersion() {
        return String.valueOf(getAppVersionCode());
    }

    default Application getApplication() {
        return AdSdkManager.getApplication();
    }

    default Context getContext() {
        // The context is always the application, never an activity.
        return getApplication();
    }

    default void reportError(JSONObject error) {
        // Errors go through saveEvent, not onEvent.
        saveEvent(error);
    }

    default void trackEvent(String eventName, JSONObject extra) {
        onEvent(eventName, extra);
    }

    default void reportEvent(String eventName, JSONObject extra) {
        onEvent(eventName, extra);
    }

    /** Statistics are held back while PrivacyManager's flag is set, as StatisticsTracker and StatHandler hold theirs; setAgreed(false) releases them. */
    default boolean shouldDelay() {
        return isEnabled();
    }

    default boolean isDisabled() {
        // True when the configuration is missing.
        return isConfigMissing();
    }

    default List<String> getListedEvents() {
        return getCachedItems();
    }

    default Class<? extends AdServiceProvider> getProviderClass() {
        return getActivityClass();
    }
}
