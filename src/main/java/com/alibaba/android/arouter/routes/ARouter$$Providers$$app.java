/*
 * Fills ARouter's provider index, which maps the fully qualified name of each service interface to
 * the route of the class that implements it. ARouter's navigation(Class) looks up the key equal to
 * the class's name, so ComponentManager's getters that pass an interface class land here. For
 * example, getAdService passes IAdService::class.java and gets the entry that names AdServiceImpl
 * at /ad_business/service/controller. Each entry repeats the class, path and group of one route in
 * the ARouter$$Group$$ classes. There are 26 entries, one for every group route except
 * /main_business/service/main, which is found by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syvetor.idiom.router.IdiomWebBusinessService;
import com.syvetor.main.provider.AccountServiceImpl;
import com.syvetor.main.provider.AdBlockerImpl;
import com.syvetor.main.provider.AdProviderImpl;
import com.syvetor.main.provider.AdServiceImpl;
import com.syvetor.main.provider.AppConfigImpl;
import com.syvetor.main.provider.AppProviderImpl;
import com.syvetor.main.provider.AppServiceImpl;
import com.syvetor.main.provider.BackgroundProviderImpl;
import com.syvetor.main.provider.BaseProviderImpl;
import com.syvetor.main.provider.ComponentImpl;
import com.syvetor.main.provider.ConfigProviderImpl;
import com.syvetor.main.provider.DeviceProviderImpl;
import com.syvetor.main.provider.ErrorCodesImpl;
import com.syvetor.main.provider.EventProviderImpl;
import com.syvetor.main.provider.HomeServiceImpl;
import com.syvetor.main.provider.LaunchProviderImpl;
import com.syvetor.main.provider.MdidProviderImpl;
import com.syvetor.main.provider.PushProviderImpl;
import com.syvetor.main.provider.PushServiceImpl;
import com.syvetor.main.provider.SessionProviderImpl;
import com.syvetor.main.provider.SettingsProviderImpl;
import com.syvetor.main.provider.SplashServiceImpl;
import com.syvetor.main.provider.StatProviderImpl;
import com.syvetor.main.provider.SwitchConfigImpl;
import com.syvetor.main.provider.UserProviderImpl;

import java.util.Map;

/**
 * The app's services by the interface they are asked for, as ARouter's annotation processor writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    /**
     * Keys are interface names, not paths, so two classes put under one interface would collide,
     * and the later put replaces the earlier one.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // IWebBusinessService is keyed here, but ComponentManager.getWebProvider uses the path
        // /web_business/service/main. Both ways resolve to IdiomWebBusinessService.
        providers.put("com.syvetor.basis.componentprovider.web.IWebBusinessService", RouteMeta.build(RouteType.PROVIDER,
                IdiomWebBusinessService.class, "/web_business/service/main", "web_business", null, -1, -2147483648));
        // A key must be the interface's exact fully qualified name. If the interface is renamed or
        // moved, its name no longer matches the string here, and a lookup by that class finds
        // nothing.
        providers.put("com.syvetor.basis.componentprovider.account.IAccountService", RouteMeta.build(RouteType.PROVIDER,
                AccountServiceImpl.class, "/account_business/service/main", "account_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.ad.IAdBlocker", RouteMeta.build(RouteType.PROVIDER,
                AdBlockerImpl.class, "/ad_business/service/blocker", "ad_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.ad.IAdProvider", RouteMeta.build(RouteType.PROVIDER,
                AdProviderImpl.class, "/ad_business/service/provider", "ad_business", null, -1, -2147483648));
        // The ad entries' paths do not repeat their interface names: IAdService goes to
        // /ad_business/service/controller and IAdProvider goes to /ad_business/service/provider.
        providers.put("com.syvetor.basis.componentprovider.ad.IAdService", RouteMeta.build(RouteType.PROVIDER,
                AdServiceImpl.class, "/ad_business/service/controller", "ad_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.app.IAppConfig", RouteMeta.build(RouteType.PROVIDER,
                AppConfigImpl.class, "/app_business/service/config", "app_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.app.IAppProvider", RouteMeta.build(RouteType.PROVIDER,
                AppProviderImpl.class, "/app_business/service/provider", "app_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.app.IAppService", RouteMeta.build(RouteType.PROVIDER,
                AppServiceImpl.class, "/app_business/service/main", "app_business", null, -1, -2147483648));
        // IBackgroundProvider resolves to BackgroundProviderImpl. The key holds the interface
        // name, while the class and path name the implementation.
        providers.put("com.syvetor.basis.componentprovider.app.IBackgroundProvider", RouteMeta.build(RouteType.PROVIDER,
                BackgroundProviderImpl.class, "/app_business/service/background", "app_business", null, -1, -2147483648));
        // IBaseProvider is what ComponentManager.getProvider returns. It resolves to
        // BaseProviderImpl at /app_business/service/base.
        providers.put("com.syvetor.basis.componentprovider.app.IBaseProvider", RouteMeta.build(RouteType.PROVIDER,
                BaseProviderImpl.class, "/app_business/service/base", "app_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.app.IComponent", RouteMeta.build(RouteType.PROVIDER,
                ComponentImpl.class, "/app_business/service/component", "app_business", null, -1, -2147483648));
        // Each group string must equal the first segment of its path, which is the key
        // ARouter$$Root$$app uses, as app_business does for /app_business/service/error_codes.
        providers.put("com.syvetor.basis.componentprovider.app.IErrorCodes", RouteMeta.build(RouteType.PROVIDER,
                ErrorCodesImpl.class, "/app_business/service/error_codes", "app_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.app.ILaunchProvider", RouteMeta.build(RouteType.PROVIDER,
                LaunchProviderImpl.class, "/app_business/service/launch", "app_business", null, -1, -2147483648));
        // The config entries mirror ARouter$$Group$$config_business. Changing a path there without
        // changing it here leaves the two tables pointing different ways.
        providers.put("com.syvetor.basis.componentprovider.config.IConfigProvider", RouteMeta.build(RouteType.PROVIDER,
                ConfigProviderImpl.class, "/config_business/service/provider", "config_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.config.ISettingsProvider", RouteMeta.build(RouteType.PROVIDER,
                SettingsProviderImpl.class, "/config_business/service/settings", "config_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.config.ISwitchConfig", RouteMeta.build(RouteType.PROVIDER,
                SwitchConfigImpl.class, "/config_business/service/switch", "config_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.device.IDeviceProvider", RouteMeta.build(RouteType.PROVIDER,
                DeviceProviderImpl.class, "/device_business/service/provider", "device_business", null, -1, -2147483648));
        // IMdidProvider and IDeviceProvider share group device_business but have their own paths,
        // mdid and provider, so each key yields a different class.
        providers.put("com.syvetor.basis.componentprovider.device.IMdidProvider", RouteMeta.build(RouteType.PROVIDER,
                MdidProviderImpl.class, "/device_business/service/mdid", "device_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.home.IHomeService", RouteMeta.build(RouteType.PROVIDER,
                HomeServiceImpl.class, "/home_business/service/main", "home_business", null, -1, -2147483648));
        // The push entries pair IPushProvider with /push_business/service/provider and
        // IPushService with /push_business/service/main, matching ARouter$$Group$$push_business.
        providers.put("com.syvetor.basis.componentprovider.push.IPushProvider", RouteMeta.build(RouteType.PROVIDER,
                PushProviderImpl.class, "/push_business/service/provider", "push_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.push.IPushService", RouteMeta.build(RouteType.PROVIDER,
                PushServiceImpl.class, "/push_business/service/main", "push_business", null, -1, -2147483648));
        // -1 and -2147483648 (Integer.MIN_VALUE) are the priority and extra arguments of
        // RouteMeta.build. They are the same in every entry of this index and of the group tables.
        providers.put("com.syvetor.basis.componentprovider.splash.ISplashService", RouteMeta.build(RouteType.PROVIDER,
                SplashServiceImpl.class, "/splash_business/service/main", "splash_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.stat.IEventProvider", RouteMeta.build(RouteType.PROVIDER,
                EventProviderImpl.class, "/stat_business/service/event", "stat_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.stat.IStatProvider", RouteMeta.build(RouteType.PROVIDER,
                StatProviderImpl.class, "/stat_business/service/provider", "stat_business", null, -1, -2147483648));
        // ISessionProvider and IUserProvider both sit in group user_business.
        // ComponentManager.getSessionProvider and getUserProvider pick between them by interface
        // name alone.
        providers.put("com.syvetor.basis.componentprovider.user.ISessionProvider", RouteMeta.build(RouteType.PROVIDER,
                SessionProviderImpl.class, "/user_business/service/session", "user_business", null, -1, -2147483648));
        providers.put("com.syvetor.basis.componentprovider.user.IUserProvider", RouteMeta.build(RouteType.PROVIDER,
                UserProviderImpl.class, "/user_business/service/provider", "user_business", null, -1, -2147483648));
    }
}
