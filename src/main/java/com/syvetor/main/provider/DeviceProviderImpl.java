package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.device.IDeviceProvider;

import unnamed.AppHelper;
import unnamed.DeviceInfo2;
import unnamed.PrivacyManager;

/**
 * The device's ids: the Android id, the SDK's stored unique id; no Google advertising id (no Google
 * services in the app).
 */
@Route(path = "/device_business/service/provider")
public class DeviceProviderImpl implements IDeviceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getDeviceId() {
        // Read on each call from the application, not cached.
        return DeviceInfo2.getAndroidId(AppHelper.getApplication());
    }

    @Override
    public String getUniqueId() {
        // The id the SDK stored through PrivacyManager.
        return PrivacyManager.getInstance().getUuid();
    }

    @Override
    public String getGaid() {
        // An empty string, not null, so callers need no null check.
        return "";
    }
}
