/*
 * Declares the ad module's calls for setup, for the SDK version and for creating AdController
 * objects from an AdRequest and an AdControllerListener. ComponentManager.getAdProvider finds it
 * by this interface's name, which ARouter$$Providers$$app maps to AdProviderImpl.
 */
package com.syvetor.basis.componentprovider.ad;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.AdController;
import unnamed.AdControllerListener;
import unnamed.AdRequest;
import unnamed.InitParams;

/** The ad module's provider. */
public interface IAdProvider extends IProvider {

    void setLimitedMode(Application application, boolean limited);

    void preInit(Application application, InitParams params);

    void init(Application application, InitParams params);

    void setTestDeviceId(String deviceId);

    int getSDKVersionCode();

    String getSDKVersionName();

    AdController createAdController(AdRequest request, AdControllerListener listener);

    AdController createAd(AdRequest request, AdControllerListener listener);

    boolean isSourceMatched(String sourceId);
}
