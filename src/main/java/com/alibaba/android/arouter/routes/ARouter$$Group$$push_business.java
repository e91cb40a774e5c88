/*
 * Adds the two provider routes of group push_business: PushServiceImpl at
 * /push_business/service/main and PushProviderImpl at /push_business/service/provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.PushProviderImpl;
import com.syvetor.main.provider.PushServiceImpl;

import java.util.Map;

/**
 * The routes of group "push_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$push_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ComponentManager.getPushService and getPushProvider reach these classes through the
        // IPushService and IPushProvider keys, whose path and group arguments copy these entries.
        atlas.put("/push_business/service/main", RouteMeta.build(RouteType.PROVIDER, PushServiceImpl.class,
                "/push_business/service/main", "push_business", null, -1, -2147483648));
        atlas.put("/push_business/service/provider", RouteMeta.build(RouteType.PROVIDER, PushProviderImpl.class,
                "/push_business/service/provider", "push_business", null, -1, -2147483648));
    }
}
