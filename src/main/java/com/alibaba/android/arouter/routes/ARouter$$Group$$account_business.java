/*
 * Adds the one route of group account_business to the table ARouter hands in, pointing
 * /account_business/service/main at AccountServiceImpl as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syvetor.main.provider.AccountServiceImpl;

import java.util.Map;

/**
 * The routes of group "account_business", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$account_business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key, the path argument and the group name must agree with the entries for this class
        // in ARouter$$Root$$app and ARouter$$Providers$$app.
        atlas.put("/account_business/service/main", RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl.class,
                "/account_business/service/main", "account_business", null, -1, -2147483648));
    }
}
