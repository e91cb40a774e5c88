/*
 * Reports the app's channel by asking ChannelManager with the application from AppHelper, so
 * callers pass no context. Its init does nothing.
 */
package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IAppProvider;

import unnamed.AppHelper;
import unnamed.ChannelManager;

/**
 * The app module's provider: the app's channel.
 */
@Route(path = "/app_business/service/provider")
public class AppProviderImpl implements IAppProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getChannel() {
        return ChannelManager.getChannel(AppHelper.getApplication());
    }
}
