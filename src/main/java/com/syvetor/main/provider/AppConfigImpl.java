/*
 * Reports MainActivity as the app's main screen, giving its fully qualified class name from
 * Class.getName. Its init does nothing.
 */
package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IAppConfig;
import com.syvetor.main.MainActivity;

/**
 * The app's configuration: its main screen.
 */
@Route(path = "/app_business/service/config")
public class AppConfigImpl implements IAppConfig {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getMainActivityName() {
        return MainActivity.class.getName();
    }
}
