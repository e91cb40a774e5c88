/*
 * Adds the two provider routes of group user_business: UserProviderImpl at
 * /user_business/service/provider and SessionProviderImpl at /user_business/service/session.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.SessionProviderImpl;
import com.syvetor.main.provider.UserProviderImpl;

import java.util.Map;

/**
 * The routes of group "user_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$user_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user_business/service/provider", RouteMeta.build(RouteType.PROVIDER, UserProviderImpl.class,
                "/user_business/service/provider", "user_business", null, -1, -2147483648));
        // ComponentManager.getSessionProvider resolves ISessionProvider to this class. The class
        // and path here must match the entry under that key in ARouter$$Providers$$app.
        atlas.put("/user_business/service/session", RouteMeta.build(RouteType.PROVIDER, SessionProviderImpl.class,
                "/user_business/service/session", "user_business", null, -1, -2147483648));
    }
}
