/*
 * Adds the eight provider routes of group app_business, each pointing a path under
 * /app_business/service at its implementing class. ARouter fills the map passed to loadInto with
 * these entries the first time a path of this group is requested. ComponentManager's app getters
 * reach the same classes through the interface keys in ARouter$$Providers$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.AppConfigImpl;
import com.syvetor.main.provider.AppProviderImpl;
import com.syvetor.main.provider.AppServiceImpl;
import com.syvetor.main.provider.BackgroundProviderImpl;
import com.syvetor.main.provider.BaseProviderImpl;
import com.syvetor.main.provider.ComponentImpl;
import com.syvetor.main.provider.ErrorCodesImpl;
import com.syvetor.main.provider.LaunchProviderImpl;

import java.util.Map;

/**
 * The routes of group "app_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$app_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // RouteType.PROVIDER makes a navigation to the path return an instance of the class
        // instead of opening a screen. ARouter keeps one instance per provider class and calls its
        // init before handing it out the first time.
        atlas.put("/app_business/service/background", RouteMeta.build(RouteType.PROVIDER, BackgroundProviderImpl.class,
                "/app_business/service/background", "app_business", null, -1, -2147483648));
        // ComponentManager.getProvider returns the IBaseProvider that resolves to this
        // BaseProviderImpl.
        atlas.put("/app_business/service/base", RouteMeta.build(RouteType.PROVIDER, BaseProviderImpl.class,
                "/app_business/service/base", "app_business", null, -1, -2147483648));
        atlas.put("/app_business/service/component", RouteMeta.build(RouteType.PROVIDER, ComponentImpl.class,
                "/app_business/service/component", "app_business", null, -1, -2147483648));
        atlas.put("/app_business/service/config", RouteMeta.build(RouteType.PROVIDER, AppConfigImpl.class,
                "/app_business/service/config", "app_business", null, -1, -2147483648));
        atlas.put("/app_business/service/error_codes", RouteMeta.build(RouteType.PROVIDER, ErrorCodesImpl.class,
                "/app_business/service/error_codes", "app_business", null, -1, -2147483648));
        atlas.put("/app_business/service/launch", RouteMeta.build(RouteType.PROVIDER, LaunchProviderImpl.class,
                "/app_business/service/launch", "app_business", null, -1, -2147483648));
        // atlas.put replaces any entry with an equal key, so a path reused in this group would
        // drop the earlier route without any error.
        atlas.put("/app_business/service/main", RouteMeta.build(RouteType.PROVIDER, AppServiceImpl.class,
                "/app_business/service/main", "app_business", null, -1, -2147483648));
        atlas.put("/app_business/service/provider", RouteMeta.build(RouteType.PROVIDER, AppProviderImpl.class,
                "/app_business/service/provider", "app_business", null, -1, -2147483648));
    }
}
