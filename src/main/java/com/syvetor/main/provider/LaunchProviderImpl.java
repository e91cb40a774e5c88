package com.syvetor.main.provider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.ILaunchProvider;

import unnamed.AppLifecycleManager;
import unnamed.OaidManager;

/**
 * Starts what may run only after the privacy policy was agreed: the anti-addiction lifecycle and the
 * OAID fetch.
 */
@Route(path = "/app_business/service/launch")
public class LaunchProviderImpl implements ILaunchProvider {

    /**
     * Read and written only under the lock; makes later calls no-ops.
     */
    private boolean started;

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void initAfterPrivacy(Application application) {
        if (started) {
            return;
        }
        // Set before the starts, so a start that throws is not tried again.
        started = true;
        AppLifecycleManager.getInstance().initialize(application);
        // A null callback: the fetched OAID is kept by the SDK, where MdidProviderImpl reads it.
        OaidManager.getInstance(application).fetchOaid(application, null);
    }
}
