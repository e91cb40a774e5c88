package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad SDK's entry object: holds the application, the SDK configuration built by
 * {@link SdkManager#buildSdk(InitParams)} and the start state, for the whole SDK to read.
 */
public final class AdSdkManager {

    private static Application application;
    private static AdConfig config;
    private static volatile boolean initializing;
    private static volatile boolean ready;
    private static Activity topActivity;

    private AdSdkManager() {
    }

    /** Starts the SDK with its configuration. */
    public static void init(Application app, AdConfig adConfig) {
        application = app;
        config = adConfig;
        initializing = true;
        ready = true;
        initializing = false;
    }

    public static Application getApplication() {
        return application != null ? application : AppHelper.getApplication();
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static boolean isDebug() {
        return config != null && config.isDebugEnabled();
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    /** Told by the activity callbacks which activity is in front. */
    public static void setTopActivity(Activity activity) {
        topActivity = activity;
    }

    // Added for the statistics callers (EventReporter5, ReportUploader).

    /** The app's key on the SDK server (the app id it was set up with). */
    public static String getSecretKey() {
        return config != null ? config.getAppId() : null;
    }

    /** The app's secret for the remote-config path. */
    public static String getAppSecret() {
        return config != null ? config.getSecureFlag() : null;
    }

    public static String getChannel() {
        return config != null ? config.getChannelId() : null;
    }
}
