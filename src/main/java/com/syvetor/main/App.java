package com.syvetor.main;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AppBootstrap;
import unnamed.AppConfigFactory;
import unnamed.AppInitTask;
import unnamed.BooleanFlags;
import unnamed.InitParams;
import unnamed.StringDecoder;

/**
 * The app's Application class, named in the manifest: installs the app's build config and route index, then
 * starts the framework and the SDK as the app's start-up code does.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The build config and route index go in before ARouter.init, so the router starts with
        // them.
        AppConfigFactory.get().setConfig(new AppBuildConfig(this));
        RouteIndex.install(this);
        ARouter.init(this);
        AppBootstrap.getInstance().init();
        InitParams params = new InitParams();
        params.splashUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        params.privacyUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A fresh BooleanFlags leaves every flag at its default.
        params.flags = new BooleanFlags();
        AppBootstrap.getInstance().launch(params);
        // The init task runs last, once launch has its params.
        new AppInitTask(this).execute();
    }
}
