/*
 * Adds group web_business's one route, the provider IdiomWebBusinessService at
 * /web_business/service/main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.idiom.router.IdiomWebBusinessService;

import java.util.Map;

/**
 * The routes of group "web_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$web_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ComponentManager.getWebProvider asks for this path directly, although
        // ARouter$$Providers$$app also lists the class under IWebBusinessService.
        atlas.put("/web_business/service/main", RouteMeta.build(RouteType.PROVIDER, IdiomWebBusinessService.class,
                "/web_business/service/main", "web_business", null, -1, -2147483648));
    }
}
