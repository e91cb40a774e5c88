/*
 * Adds the two provider routes of group device_business: /device_business/service/mdid goes to
 * MdidProviderImpl and /device_business/service/provider goes to DeviceProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.DeviceProviderImpl;
import com.syvetor.main.provider.MdidProviderImpl;

import java.util.Map;

/**
 * The routes of group "device_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$device_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Entries are keyed by path, so lookups do not depend on the order of these puts.
        // ComponentManager.getMdidProvider reaches this class through the IMdidProvider key
        // instead.
        atlas.put("/device_business/service/mdid", RouteMeta.build(RouteType.PROVIDER, MdidProviderImpl.class,
                "/device_business/service/mdid", "device_business", null, -1, -2147483648));
        atlas.put("/device_business/service/provider", RouteMeta.build(RouteType.PROVIDER, DeviceProviderImpl.class,
                "/device_business/service/provider", "device_business", null, -1, -2147483648));
    }
}
