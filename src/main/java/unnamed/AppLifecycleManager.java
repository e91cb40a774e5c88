/*
 * Serves as the process-wide singleton that holds SDK switches, tracks the foreground activity and
 * gates requests through an AntiAddictionLoginController. Each setter stores a boolean that one
 * getter reads back. getPlatformId derives a 0/1/2 state from DailyCountStore, and the channel,
 * app and version getters return stored strings only in state 2. initialize must run with the
 * Application before getCurrentActivity can return anything, since only the callbacks it registers
 * set that field. setAdListener and canRequestAd create the login controller on first use and hand
 * the listener to it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.pack.AntiHelper;

public class AppLifecycleManager implements AdSdkCallback, AdInfoProvider {
    private static final String TAG_EMPTY="";

    /**
     * Held as the interface type and written once under the class lock in getInstance. It is
     * volatile so other threads see the fully set-up object.
     */
    private static volatile AdSdkCallback instance;

    /**
     * Written by setTestMode and returned by isSdkReady; starts true.
     */
    private boolean enabledFlag = true;
    /**
     * Written by setLoggingEnabled and returned by isPrivacyAccepted; starts true.
     */
    private boolean sessionFlag = true;
    /**
     * Written by setDebugMode and returned by isInitialized, which canRequestAd checks before it
     * asks the controller for a result.
     */
    private boolean loggedIn = false;
    /**
     * Written by setPersonalizedAds and read through isPendingFlag.
     */
    private boolean pendingFlag = false;

    /**
     * Created lazily by setAdListener or canRequestAd, so getAdInfo returns null until one of them
     * has run.
     */
    private AdEventListener loginService;
    /**
     * Set by the created, started and resumed callbacks registered in initialize. The pause, stop
     * and destroy callbacks leave it unchanged, so it keeps the last activity that came forward.
     */
    private Activity currentActivity;

    /**
     * Returned by getAdConfig. getInstance installs exitAction here, and setAdConfig can replace
     * it later.
     */
    private SimpleCallback exitHandler;
    // Default handler: logs and quits the app
    private final SimpleCallback exitAction = () -> {
        AdLog.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppUtils.exitApp();
    };

    private AppLifecycleManager() {}

    /**
     * True only in platform state 2, that is, when DailyCountStore holds its string value.
     */
    private boolean isLoggedInState() {
        return getPlatformId() == 2;
    }

    /**
     * Uses double-checked locking. setAdConfig runs before the instance is published, so no caller
     * ever sees a manager without an exit handler.
     */
    public static AdSdkCallback getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleManager.class) {
                if (instance == null) {
                    AppLifecycleManager manager = new AppLifecycleManager();
                    manager.setAdConfig(manager.exitAction);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    @Override
    public void setLoggingEnabled(boolean loggingEnabled) {
        this.sessionFlag = loggingEnabled;
    }

    @Override
    public void setTestMode(boolean testDeviceId) {
        this.enabledFlag = testDeviceId;
    }

    @Override
    public void setPersonalizedAds(boolean personalizedAds) {
        this.pendingFlag = personalizedAds;
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        SessionManager.setEnabled(autoLoad);
    }

    @Override
    public String getChannelId() {
        if (isLoggedInState()) {
            return DailyCountStore.getInstance().getCachedString();
        }
        return null;
    }

    @Override
    public String getAppId() {
        if (isLoggedInState()) {
            return DailyCountStore.getInstance().getStoredString();
        }
        return null;
    }

    /**
     * The string value is checked first, so a store with both a string value and a set time
     * reports 2, not 1. A store with neither reports 0.
     */
    @Override
    public int getPlatformId() {
        if (DailyCountStore.getInstance().hasStringValue()) {
            return 2;
        }

        if (DailyCountStore.getInstance().isTimeSet()) {
            return  1;
        }
        return  0;
    }

    @Override
    public String getVersionName() {
        if (isLoggedInState()) {
            return DailyCountStore.getInstance().getSavedString();
        }
        return null;
    }

    @Override
    public SimpleCallback getAdConfig() {
        return exitHandler;
    }

    @Override
    public void setAdConfig(SimpleCallback callback) {
        exitHandler = callback;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public boolean isInitialized() {
        return loggedIn;
    }

    @Override
    public boolean isSdkReady() {
        return enabledFlag;
    }

    @Override
    public boolean isPrivacyAccepted() {
        return sessionFlag;
    }

    public boolean isPendingFlag() {
        return pendingFlag;
    }

    @Override
    public void setDebugMode(boolean debugEnabled) {
        this.loggedIn = debugEnabled;
    }
    
    @Override
    public AdEventListener getAdInfo() {
        return loginService;
    }

    @Override
    public void initialize(Application application) {

        // SessionManager is enabled only when AdSdkManager.isDebug() is true.
        setAutoLoad(AdSdkManager.isDebug());
        // Registers AntiHelper's shared instance on the whole-process lifecycle, separately from
        // the per-activity callbacks below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AntiHelper.getInstance());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void setAdListener(Action listener) {
        // Shares the controller field with canRequestAd, so both methods work with one instance.
        if(loginService == null){
            loginService = new AntiAddictionLoginController();
        }
        loginService.onAdDataReceived(listener);
    }

    /**
     * Returns true only when DailyCountStore holds its string value and the controller is not
     * ready; onAdFailed then receives the listener. A ready controller is logged and gives false
     * without touching the listener. With no string value, the method returns false after it
     * either asks the controller for a result (when isInitialized) or calls onAdError directly.
     */
    @Override
    public boolean canRequestAd(GameLoginListener listener) {
        if (loginService == null) {
            loginService = new AntiAddictionLoginController();
        }
        if(loginService.isAdReady()){
            AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        if(!DailyCountStore.getInstance().hasStringValue()){
            // getInstance returns this same singleton, so this reads the flag set by setDebugMode.
            if(AppLifecycleManager.getInstance().isInitialized()){
                loginService.onAdRequestResult(new ComponentListener() {
                    @Override
                    public void onError(String error) {
                        // Only an error equal to one decoded constant reaches onAdError. Other
                        // errors and the remaining callbacks do nothing.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(error)) {
                            loginService.onAdError(listener);
                        }
                    }

                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onRelease() {

                    }

                    @Override
                    public void onReady2() {

                    }

                    @Override
                    public void onClose() {

                    }
                }, DeviceInfo2.getUserAgent(Utils.getApp()),DeviceInfo2.getUserAgent(Utils.getApp()));
            }else {
                loginService.onAdError(listener);
            }
            return false;
        }else{
            loginService.onAdFailed(listener);
        }
        return true;
    }
}
