package com.syvetor.main.provider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.push.IPushProvider;

/**
 * The push module's provider. The app holds no push SDK: there is nothing to start.
 */
@Route(path = "/push_business/service/provider")
public class PushProviderImpl implements IPushProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * Does nothing, so calling it any number of times is harmless.
     */
    @Override
    public void init(Application application) {
    }
}
