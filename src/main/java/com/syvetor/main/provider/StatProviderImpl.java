package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.stat.IStatProvider;

import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppLaunchTracker;
import unnamed.StageEventReporter;

/**
 * The statistics module's provider: the app-open statistics and the activation report.
 */
@Route(path = "/stat_business/service/provider")
public class StatProviderImpl implements IStatProvider {

    /**
     * Read and written only inside the synchronized openApp. It is set once and never reset.
     */
    private boolean opened;

    @Override
    public void init(Context context) {
    }

    /** Marks the app's start and reports each app open (AppLaunchTracker, on the activities' start). */
    @Override
    public synchronized void openApp() {
        // Runs on every call, before the one-time registration below.
        StageEventReporter.markAppStart();
        // Only the first call registers the tracker. A second registration would count every
        // activity start twice.
        if (!opened) {
            opened = true;
            AppHelper.getApplication().registerActivityLifecycleCallbacks(new AppLaunchTracker());
        }
    }

    @Override
    public void reportActivation() {
        AnalyticsHelper.trackInstall();
    }
}
