/*
 * Contract between the main screen and the business module that builds it, looked up through
 * ARouter as an IProvider. The host activity asks loadMainPage for the main page and gets the
 * built fragment through FragmentCallback, not as a return value. createWebFragment is the direct
 * path that returns a fragment from the same MainPageConfig. Most of the other methods pass
 * activity and app lifecycle events into the implementation, or read its flags and configs.
 * Several flags are boxed Boolean, so callers must allow for null as well as true and false.
 */
package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.talratra.guang.debugtools.model.DebugModel;

import org.json.JSONObject;

import unnamed.BusinessConfig;
import unnamed.BusinessInterceptor;
import unnamed.LaunchConfig;
import unnamed.MainPageConfig;
import unnamed.PermissionResultCallback;
import unnamed.ResultCallback;

/**
 * The main module's business service: the app's main page and what the main screen asks of the app.
 */
public interface IMainBusinessService extends IProvider {

    /** Receives the fragment of the main page. */
    interface FragmentCallback {
        /**
         * Gets the fragment that loadMainPage built for the given page config; this is the only
         * way loadMainPage hands back its result.
         */
        void onFragmentCreated(LayoutBaseFragment fragment);
    }

    /**
     * Returns nothing. The fragment reaches the caller only through the callback, so code that
     * needs it must wait for onFragmentCreated.
     */
    void loadMainPage(Activity activity, MainPageConfig config, FragmentCallback callback);

    LayoutBaseFragment createWebFragment(MainPageConfig config);

    void refresh();

    boolean needShowSplashAd();

    LaunchConfig getLaunchConfig();

    Boolean isSpecialChannel();

    boolean hasCache(String cacheKey);

    BusinessConfig getBusinessConfig();

    ResultCallback<Boolean> getStatusCallback();

    void preInit();

    void postInit();

    void runOnReady(Activity activity, Runnable callback);

    void showConfirmDialog(Activity activity, Runnable confirm, Runnable cancel);

    void onEvent(JSONObject event);

    void handleConfigData(JSONObject data);

    String getExtraInfo();

    void setInterceptor(BusinessInterceptor interceptor);

    void checkPermission(PermissionResultCallback callback);

    boolean isReviewMode();

    void onMainCreate(Activity activity, Bundle savedInstanceState);

    void onMainPageShown(Activity activity);

    void setupFullscreen(Activity activity);

    void onFragmentResult(int requestCode, int resultCode, Intent data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onAppForeground();

    void onAppBackground();

    Boolean getNotificationFlag();

    boolean isPushEnabled();

    boolean isWebHome();

    boolean isLockScreenEnabled();

    void setUnlocked(boolean unlock);

    boolean isGuideEnabled();

    boolean useCustomStatusBar();

    void handleLaunchData(JSONObject launchData);

    DebugModel getDebugModel();

    Boolean getAutoStartFlag();
}
