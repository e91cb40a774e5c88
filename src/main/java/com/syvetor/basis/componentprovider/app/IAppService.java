package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app module's service. */
public interface IAppService extends IProvider {

    /**
     * AppServiceImpl, registered at /app_business/service/main, not at .../provider.
     */
    void initialize();
}
