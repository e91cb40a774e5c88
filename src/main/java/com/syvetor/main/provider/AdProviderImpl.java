package com.syvetor.main.provider;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.ad.IAdProvider;

import unnamed.AdConfig;
import unnamed.AdConstants6;
import unnamed.AdController;
import unnamed.AdControllerListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.ClassMappingRegistrar;
import unnamed.ClassPairRegistrar;
import unnamed.ComponentRegistry;
import unnamed.EventTracker2;
import unnamed.InitParams;
import unnamed.RewardAdController;
import unnamed.SdkManager;

/**
 * The ad module's provider: the ad SDK. Builds the SDK configuration, starts the SDK and makes the ad
 * controllers the screens ask for.
 */
@Route(path = "/ad_business/service/provider")
public class AdProviderImpl implements IAdProvider {

    /**
     * Set by setLimitedMode; must be set before init to decide whether the ad platforms start.
     */
    private boolean limited;
    private String testDeviceId;

    @Override
    public void init(Context context) {
    }

    @Override
    public void setLimitedMode(Application application, boolean limited) {
        this.limited = limited;
    }

    @Override
    public void preInit(Application application, InitParams params) {
        // preInit and init both start the SDK; whichever runs second finds it ready and only
        // continues past this.
        startSdk(application, params);
    }

    @Override
    public void init(Application application, InitParams params) {
        startSdk(application, params);
        // In limited mode the SDK starts but no ad platform does.
        if (!limited) {
            AdManager.getInstance().startAllPlatforms();
        }
    }

    /** Builds the SDK configuration once, registers the SDK's services and starts the SDK. */
    private synchronized void startSdk(Application application, InitParams params) {
        // The ready check plus the lock let only the first caller build and start the SDK.
        if (AdSdkManager.isReady()) {
            return;
        }
        // Kept in this order: configuration, class registrations, SDK init, then the components
        // and the session report.
        AdConfig config = SdkManager.getInstance().buildSdk(params);
        ClassPairRegistrar.registerAll();
        ClassMappingRegistrar.registerAll();
        AdSdkManager.init(application, config);
        ComponentRegistry.initAll(application);
        EventTracker2.getInstance(application).reportSession(); // the statistics pipeline's event filter: nothing else sets it
    }

    /** Kept for the SDK; no SDK class takes a test device id. */
    @Override
    public void setTestDeviceId(String deviceId) {
        this.testDeviceId = deviceId;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    @Override
    public int getSDKVersionCode() {
        return AdConstants6.SDK_VERSION_CODE;
    }

    @Override
    public String getSDKVersionName() {
        // The name is the code as text: code 123 gives "123".
        return String.valueOf(AdConstants6.SDK_VERSION_CODE);
    }

    @Override
    public AdController createAdController(AdRequest request, AdControllerListener listener) {
        // Same as createAd, so both entry points give the same controller.
        return createAd(request, listener);
    }

    @Override
    public AdController createAd(AdRequest request, AdControllerListener listener) {
        // The listener goes on the request before the controller is made from it.
        request.setListener(listener);
        return newController(request);
    }

    /** Whether the ad came from an ad source the SDK registered. */
    @Override
    public boolean isSourceMatched(String sourceId) {
        // A null or empty id never matches and is not looked up.
        return !TextUtils.isEmpty(sourceId) && AdManager.findSource(sourceId) != null;
    }

    /** The SDK's controller for a request; a request named by its ad key or ad id is for that position. */
    static AdController newController(AdRequest request) {
        // A position is filled only when missing: the ad key if it has one, else the ad id. Key ""
        // and id "a1" give position "a1".
        if (TextUtils.isEmpty(request.getPositionId())) {
            request.setAdPosition(!TextUtils.isEmpty(request.getAdKey()) ? request.getAdKey() : request.getAdId());
        }
        // Every request gets a reward controller, whatever its position.
        return new RewardAdController(request);
    }
}
