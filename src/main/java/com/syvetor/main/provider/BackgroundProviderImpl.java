package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IBackgroundProvider;

import unnamed.UsageTimer;

/**
 * Sets up the app's state in the background: at start no activity is shown yet, so the usage timer is
 * paused until ForegroundTracker sees the first activity start.
 */
@Route(path = "/app_business/service/background")
public class BackgroundProviderImpl implements IBackgroundProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initBackgroundState() {
        // Runs at start before any activity shows; the timer stays paused until ForegroundTracker
        // sees one start.
        UsageTimer.getInstance().onConfirm();
    }
}
