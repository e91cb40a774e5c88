package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.push.IPushService;

/**
 * The push module's service (AppConfigManager keeps it; it has no members).
 */
@Route(path = "/push_business/service/main")
public class PushServiceImpl implements IPushService {

    /**
     * ARouter's init hook, which does nothing here.
     */
    @Override
    public void init(Context context) {
    }
}
