package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IComponent;

/**
 * A component that may be switched off; the app has no switch for it, so it is on.
 */
@Route(path = "/app_business/service/component")
public class ComponentImpl implements IComponent {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isEnabled() {
        // Fixed true; no setting or build flag is consulted.
        return true;
    }
}
