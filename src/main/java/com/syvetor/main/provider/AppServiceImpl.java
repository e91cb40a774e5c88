package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IAppService;

import unnamed.AppConfigManager;

/**
 * The app module's service: at start it restores the account session the app kept.
 */
@Route(path = "/app_business/service/main")
public class AppServiceImpl implements IAppService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initialize() {
        // Only restores the kept config; loading a fresh one is ConfigProviderImpl.loadConfig's
        // job.
        AppConfigManager.getInstance().restoreConfig();
    }
}
