/*
 * Adds the three provider routes of group ad_business, each mapping a path under
 * /ad_business/service to the class that serves it. ARouter$$Providers$$app lists the same three
 * classes under their interfaces.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.AdBlockerImpl;
import com.syvetor.main.provider.AdProviderImpl;
import com.syvetor.main.provider.AdServiceImpl;

import java.util.Map;

/**
 * The routes of group "ad_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$ad_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The null argument gives the route no parameter-type map. -1 and -2147483648
        // (Integer.MIN_VALUE) go unchanged into the priority and extra slots of RouteMeta.build.
        atlas.put("/ad_business/service/blocker", RouteMeta.build(RouteType.PROVIDER, AdBlockerImpl.class,
                "/ad_business/service/blocker", "ad_business", null, -1, -2147483648));
        // The path ends in controller while the class is AdServiceImpl.
        // ComponentManager.getAdService reaches it through the IAdService key, not through this
        // path.
        atlas.put("/ad_business/service/controller", RouteMeta.build(RouteType.PROVIDER, AdServiceImpl.class,
                "/ad_business/service/controller", "ad_business", null, -1, -2147483648));
        atlas.put("/ad_business/service/provider", RouteMeta.build(RouteType.PROVIDER, AdProviderImpl.class,
                "/ad_business/service/provider", "ad_business", null, -1, -2147483648));
    }
}
