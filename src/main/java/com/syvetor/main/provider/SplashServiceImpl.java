package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.splash.ISplashService;

/**
 * The splash module's service. The app shows no splash (IdiomMainBusinessService.needShowSplashAd() is
 * false); the app's foreground/background changes go on to the main business service.
 */
@Route(path = "/splash_business/service/main")
public class SplashServiceImpl implements ISplashService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isShowingSplash() {
        return false;
    }

    @Override
    public void onAppForeground() {
        // Only forwarded. The main provider does the foreground work, and this service keeps no
        // state of its own.
        ComponentManager.Companion.getInstance().getMainProvider().onAppForeground();
    }

    @Override
    public void onAppBackground() {
        // Forwarded in the same way as onAppForeground.
        ComponentManager.Companion.getInstance().getMainProvider().onAppBackground();
    }
}
