/*
 * Adds group home_business's one route, which points /home_business/service/main at
 * HomeServiceImpl as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.HomeServiceImpl;

import java.util.Map;

/**
 * The routes of group "home_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$home_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ComponentManager.getHomeService gets the same class through the IHomeService key of
        // ARouter$$Providers$$app, and that entry names this path and group.
        atlas.put("/home_business/service/main", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class,
                "/home_business/service/main", "home_business", null, -1, -2147483648));
    }
}
