package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IBaseProvider;

import unnamed.AppHelper;
import unnamed.ChannelManager;

/**
 * The base module's provider: the app's channel, and the banner URL (none is configured in the app).
 */
@Route(path = "/app_business/service/base")
public class BaseProviderImpl implements IBaseProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getChannel() {
        // Same source as AppProviderImpl.getChannel, so both modules see one channel.
        return ChannelManager.getChannel(AppHelper.getApplication());
    }

    @Override
    public String getBannerUrl() {
        // Null, not an empty string: callers must check for null.
        return null;
    }
}
