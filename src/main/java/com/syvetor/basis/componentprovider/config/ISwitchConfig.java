package com.syvetor.basis.componentprovider.config;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A switch that may override a component's state. */
public interface ISwitchConfig extends IProvider {

    /**
     * Boxed: null means no override, while TRUE or FALSE forces the component's state.
     */
    Boolean getEnabledOverride();
}
