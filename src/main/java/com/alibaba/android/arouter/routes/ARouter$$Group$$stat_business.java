/*
 * Adds the two provider routes of group stat_business: EventProviderImpl at
 * /stat_business/service/event and StatProviderImpl at /stat_business/service/provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.EventProviderImpl;
import com.syvetor.main.provider.StatProviderImpl;

import java.util.Map;

/**
 * The routes of group "stat_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$stat_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ComponentManager.getEventProvider and getStatProvider find these classes through their
        // interface keys in ARouter$$Providers$$app, not through these paths.
        atlas.put("/stat_business/service/event", RouteMeta.build(RouteType.PROVIDER, EventProviderImpl.class,
                "/stat_business/service/event", "stat_business", null, -1, -2147483648));
        atlas.put("/stat_business/service/provider", RouteMeta.build(RouteType.PROVIDER, StatProviderImpl.class,
                "/stat_business/service/provider", "stat_business", null, -1, -2147483648));
    }
}
