package com.syvetor.main;

import android.app.Application;

import unnamed.AppConfigFactory;

/**
 * The app's Application class, named in the manifest: sets up the app's components at start-up.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfigFactory.get().setConfig(new AppBuildConfig(this));
    }
}
