package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad SDK's entry object: holds the application, the SDK configuration built by
 * {@link SdkManager#buildSdk(InitParams)} and the start state, for the whole SDK to read.
 */
public final class AdSdkManager {

    private static Application application;
    private static AdConfig config;
    private static volatile boolean initializing;
    private static volatile boolean ready;

    private AdSdkManager() {
    }

    /** Starts the SDK with its configuration. */
    public static void init(Application app, AdConfig adConfig) {
        // Application and config are stored before the tracker and managers are created, so
        // getApplication and getConfig already answer while those run.
        application = app;
        config = adConfig;
        // isInitializing is true only across these three assignments. By the time the tracker and
        // managers start, ready is true and initializing is false again.
        initializing = true;
        ready = true;
        initializing = false;
        // Lifecycle callbacks only report events that happen after registration. An activity
        // already running at init is not seen until its next callback.
        app.registerActivityLifecycleCallbacks(new ActivityTracker(adConfig));
        AdManager.createInstance(adConfig);
        AdConfigManager.getInstance().init();
    }

    public static Application getApplication() {
        // Before init stores an application, this falls back to AppHelper's application.
        return application != null ? application : AppHelper.getApplication();
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static boolean isDebug() {
        // False before init, while config is still null.
        return config != null && config.isDebugEnabled();
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    /** The activity in front, as the SDK's activity callbacks ({@link ActivityTracker}) see it. */
    public static Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    // Added for the statistics callers (EventReporter5, ReportUploader).

    /** The app's key on the SDK server (the app id it was set up with). */
    public static String getSecretKey() {
        // These three return null until init has stored a config.
        return config != null ? config.getAppId() : null;
    }

    /** The app's secret for the remote-config path. */
    public static String getAppSecret() {
        return config != null ? config.getSecureFlag() : null;
    }

    public static String getChannel() {
        return config != null ? config.getChannelId() : null;
    }

    // Added for the account, device-id and statistics callers.

    private static final AdExtraParams extraParams = new AdExtraParams();
    private static String customTag;
    private static int loginType;
    private static boolean firstLaunch;
    private static boolean newUser;

    /** The user and device values the SDK sends with its requests. */
    public static AdExtraParams getExtraParams() {
        return extraParams;
    }

    /** Keeps the OAID the OAID helper read. */
    public static void putExtra(String oaid) {
        extraParams.setOaid(oaid);
    }

    /** Keeps the signed-in user's id. */
    public static void putToken(String userId) {
        extraParams.setUserId(userId);
    }

    /** The device id: the Android id of this device. */
    public static String getVersionName(Context context) {
        // A null context gives null instead of a lookup.
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCustomTag() {
        return customTag;
    }

    public static void setCustomTag(String tag) {
        customTag = tag;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int type) {
        loginType = type;
    }

    public static boolean isFlagEnabled() {
        return firstLaunch;
    }

    public static void setFlagEnabled(boolean enabled) {
        firstLaunch = enabled;
    }

    public static boolean isNewUser() {
        return newUser;
    }

    public static void setNewUser(boolean isNew) {
        newUser = isNew;
    }

    /** The purchase / membership function registered for the app. */
    public static FunctionInnerBuy getInnerBuyFunction() {
        return ComponentRegistry.getInstance(BuyFunctionSpec.class);
    }

    /** The user's profile as the SDK knows it: user id, device ids, channel and tag. */
    public static JSONObject buildUserProfile() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so an unset id is left out rather
            // than sent as null. A JSONException is only logged, and the partly filled object is
            // still returned.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraParams.getUserId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraParams.getOaid());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraParams.getAndroidId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getChannel());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), customTag);
        } catch (JSONException e) {
            AppLog.error(null, e.getMessage());
        }
        return json;
    }
}
