package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Sets up the app's state in the background. */
public interface IBackgroundProvider extends IProvider {

    /**
     * Implemented by BackgroundProviderImpl at /app_business/service/background.
     */
    void initBackgroundState();
}
