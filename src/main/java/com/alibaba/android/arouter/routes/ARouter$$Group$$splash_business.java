/*
 * Adds group splash_business's one route, the provider SplashServiceImpl at
 * /splash_business/service/main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.SplashServiceImpl;

import java.util.Map;

/**
 * The routes of group "splash_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$splash_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group argument must equal the first path segment and the key that ARouter$$Root$$app
        // maps to this class. Otherwise a lookup by path finds no group to load.
        atlas.put("/splash_business/service/main", RouteMeta.build(RouteType.PROVIDER, SplashServiceImpl.class,
                "/splash_business/service/main", "splash_business", null, -1, -2147483648));
    }
}
