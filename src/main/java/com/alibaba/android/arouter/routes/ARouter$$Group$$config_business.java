/*
 * Adds the three provider routes of group config_business, for ConfigProviderImpl,
 * SettingsProviderImpl and SwitchConfigImpl. The same classes appear in ARouter$$Providers$$app
 * under IConfigProvider, ISettingsProvider and ISwitchConfig, which is how ComponentManager finds
 * them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.ConfigProviderImpl;
import com.syvetor.main.provider.SettingsProviderImpl;
import com.syvetor.main.provider.SwitchConfigImpl;

import java.util.Map;

/**
 * The routes of group "config_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$config_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/config_business/service/provider", RouteMeta.build(RouteType.PROVIDER, ConfigProviderImpl.class,
                "/config_business/service/provider", "config_business", null, -1, -2147483648));
        atlas.put("/config_business/service/settings", RouteMeta.build(RouteType.PROVIDER, SettingsProviderImpl.class,
                "/config_business/service/settings", "config_business", null, -1, -2147483648));
        // The path segment switch and the interface name ISwitchConfig differ. The two tables are
        // joined only by the path and class they repeat, so those must stay equal.
        atlas.put("/config_business/service/switch", RouteMeta.build(RouteType.PROVIDER, SwitchConfigImpl.class,
                "/config_business/service/switch", "config_business", null, -1, -2147483648));
    }
}
