package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.config.ISwitchConfig;

/**
 * A switch that may override a component's state; the app sets none (null: the channel decides).
 */
@Route(path = "/config_business/service/switch")
public class SwitchConfigImpl implements ISwitchConfig {

    @Override
    public void init(Context context) {
    }

    @Override
    public Boolean getEnabledOverride() {
        return null;
    }
}
