package com.syvetor.basis.componentprovider.config;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Settings that may override the user's choice. */
public interface ISettingsProvider extends IProvider {

    /**
     * Boxed so that null can mean no override, and the user's own choice stands.
     */
    Boolean getUserAllowedOverride();
}
