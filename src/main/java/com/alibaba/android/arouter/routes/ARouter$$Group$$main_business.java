/*
 * Adds group main_business's one route, the provider IdiomMainBusinessService at
 * /main_business/service/main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import java.util.Map;

/**
 * The routes of group "main_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$main_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ComponentManager.getMainProvider asks for exactly this path, since
        // ARouter$$Providers$$app has no key for this route. Renaming the path breaks that getter.
        atlas.put("/main_business/service/main", RouteMeta.build(RouteType.PROVIDER, IdiomMainBusinessService.class,
                "/main_business/service/main", "main_business", null, -1, -2147483648));
    }
}
