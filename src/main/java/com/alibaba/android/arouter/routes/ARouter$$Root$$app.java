/*
 * Fills ARouter's group index, which maps each of the twelve group names to the class that loads
 * that group's routes. ARouter reads this index first and calls a group class's loadInto only when
 * a path in that group is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as ARouter's annotation processor writes them from the {@code @Route} classes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // A key must equal the first segment of its group's paths. For example,
        // /ad_business/service/blocker is looked up under ad_business, which loads
        // ARouter$$Group$$ad_business.
        routes.put("main_business", ARouter$$Group$$main_business.class);
        routes.put("web_business", ARouter$$Group$$web_business.class);
        routes.put("account_business", ARouter$$Group$$account_business.class);
        routes.put("ad_business", ARouter$$Group$$ad_business.class);
        routes.put("app_business", ARouter$$Group$$app_business.class);
        routes.put("config_business", ARouter$$Group$$config_business.class);
        routes.put("device_business", ARouter$$Group$$device_business.class);
        routes.put("home_business", ARouter$$Group$$home_business.class);
        routes.put("push_business", ARouter$$Group$$push_business.class);
        routes.put("splash_business", ARouter$$Group$$splash_business.class);
        routes.put("stat_business", ARouter$$Group$$stat_business.class);
        routes.put("user_business", ARouter$$Group$$user_business.class);
    }
}
