package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.config.ISettingsProvider;

/**
 * Settings that may override the user's choice; the app sets none (null: the stored choice stands).
 */
@Route(path = "/config_business/service/settings")
public class SettingsProviderImpl implements ISettingsProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public Boolean getUserAllowedOverride() {
        // A boxed Boolean so null can mean no override; false would force the choice off.
        return null;
    }
}
