package com.syvetor.basis.componentprovider.ad;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.AdController;
import unnamed.AdListener3;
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

    AdController createAdController(AdRequest request, AdListener3 listener);

    AdController createAd(AdRequest request, AdListener3 listener);

    boolean isSourceMatched(String sourceId);
}
