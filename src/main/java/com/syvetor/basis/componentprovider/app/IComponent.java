package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A component that may be switched off. */
public interface IComponent extends IProvider {

    /**
     * ComponentImpl at /app_business/service/component, fetched through
     * ComponentManager.getComponent().
     */
    boolean isEnabled();
}
