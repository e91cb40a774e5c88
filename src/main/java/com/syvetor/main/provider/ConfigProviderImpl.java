package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.config.IConfigProvider;

import unnamed.AppConfigManager;
import unnamed.DebugConfig;

/**
 * The config module's provider: loads the app's config from the account server, and tells a debug build.
 */
@Route(path = "/config_business/service/provider")
public class ConfigProviderImpl implements IConfigProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadConfig() {
        // A null callback: the result is not reported back to this caller.
        AppConfigManager.getInstance().requestConfig(null);
    }

    @Override
    public boolean isDebug() {
        // The build's debug flag as DebugConfig gives it.
        return DebugConfig.isDebug();
    }
}
