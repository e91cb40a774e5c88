/*
 * One shared instance, reached from the companion, forwards every getter to one of two private
 * find overloads. One overload passes an interface class, which ARouter matches against the
 * interface-name keys of ARouter$$Providers$$app. The other passes a route path, which ARouter
 * resolves through the group named by the path's first segment. Nothing is cached here, so each
 * getter call and each read of adBlocker asks ARouter again. ARouter must be initialised before
 * any of them runs.
 */
package com.syvetor.basis.componentprovider

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.account.IAccountService
import com.syvetor.basis.componentprovider.ad.IAdBlocker
import com.syvetor.basis.componentprovider.ad.IAdProvider
import com.syvetor.basis.componentprovider.ad.IAdService
import com.syvetor.basis.componentprovider.app.IAppConfig
import com.syvetor.basis.componentprovider.app.IAppProvider
import com.syvetor.basis.componentprovider.app.IAppService
import com.syvetor.basis.componentprovider.app.IBackgroundProvider
import com.syvetor.basis.componentprovider.app.IBaseProvider
import com.syvetor.basis.componentprovider.app.IComponent
import com.syvetor.basis.componentprovider.app.IErrorCodes
import com.syvetor.basis.componentprovider.app.ILaunchProvider
import com.syvetor.basis.componentprovider.config.IConfigProvider
import com.syvetor.basis.componentprovider.config.ISettingsProvider
import com.syvetor.basis.componentprovider.config.ISwitchConfig
import com.syvetor.basis.componentprovider.device.IDeviceProvider
import com.syvetor.basis.componentprovider.device.IMdidProvider
import com.syvetor.basis.componentprovider.home.IHomeService
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.push.IPushProvider
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.splash.ISplashService
import com.syvetor.basis.componentprovider.stat.IEventProvider
import com.syvetor.basis.componentprovider.stat.IStatProvider
import com.syvetor.basis.componentprovider.user.ISessionProvider
import com.syvetor.basis.componentprovider.user.IUserProvider
import com.syvetor.basis.componentprovider.web.IWebBusinessService

/**
 * The component framework's service locator: hands out each module's provider, found through ARouter
 * by its route, or by the interface that the module's `@Route` service implements.
 */
class ComponentManager private constructor() {

    /**
     * Looks up by the class's name, for example IAdProvider::class.java to the IAdProvider key to
     * AdProviderImpl. T is inferred from the getter's return type.
     */
    private fun <T> find(type: Class<out T>): T = ARouter.getInstance().navigation(type)

    /**
     * The cast to T is unchecked because T is erased. If a path's class does not implement the
     * getter's type, the ClassCastException is raised in that getter, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> find(path: String): T = ARouter.getInstance().build(path).navigation() as T

    /**
     * ARouter$$Providers$$app has no IMainBusinessService key, so this getter goes by path.
     * /main_business/service/main sends ARouter to group main_business and to
     * IdiomMainBusinessService.
     */
    fun getMainProvider(): IMainBusinessService = find("/main_business/service/main")
    /**
     * Goes by path although an IWebBusinessService key exists. Both routes lead to
     * IdiomWebBusinessService.
     */
    fun getWebProvider(): IWebBusinessService = find("/web_business/service/main")
    fun getAdProvider(): IAdProvider = find(IAdProvider::class.java)
    /**
     * Resolves to AdServiceImpl, whose route path is /ad_business/service/controller.
     */
    fun getAdService(): IAdService = find(IAdService::class.java)
    fun getUserProvider(): IUserProvider = find(IUserProvider::class.java)
    fun getAccountService(): IAccountService = find(IAccountService::class.java)
    fun getSessionProvider(): ISessionProvider = find(ISessionProvider::class.java)
    fun getHomeService(): IHomeService = find(IHomeService::class.java)
    fun getSplashService(): ISplashService = find(ISplashService::class.java)
    fun getBackgroundProvider(): IBackgroundProvider = find(IBackgroundProvider::class.java)
    fun getLaunchProvider(): ILaunchProvider = find(ILaunchProvider::class.java)
    fun getAppService(): IAppService = find(IAppService::class.java)
    fun getAppConfig(): IAppConfig = find(IAppConfig::class.java)
    fun getAppProvider(): IAppProvider = find(IAppProvider::class.java)
    /**
     * Returns the IBaseProvider, which the index maps to BaseProviderImpl at
     * /app_business/service/base.
     */
    fun getProvider(): IBaseProvider = find(IBaseProvider::class.java)
    fun getErrorCodes(): IErrorCodes = find(IErrorCodes::class.java)
    fun getComponent(): IComponent = find(IComponent::class.java)
    fun getPushProvider(): IPushProvider = find(IPushProvider::class.java)
    fun getPushService(): IPushService = find(IPushService::class.java)
    fun getStatProvider(): IStatProvider = find(IStatProvider::class.java)
    fun getEventProvider(): IEventProvider = find(IEventProvider::class.java)
    fun getConfigProvider(): IConfigProvider = find(IConfigProvider::class.java)
    fun getSettingsProvider(): ISettingsProvider = find(ISettingsProvider::class.java)
    fun getSwitchConfig(): ISwitchConfig = find(ISwitchConfig::class.java)
    fun getDeviceProvider(): IDeviceProvider = find(IDeviceProvider::class.java)
    fun getMdidProvider(): IMdidProvider = find(IMdidProvider::class.java)

    /**
     * A property rather than a getter function, but it too runs a fresh lookup on every read.
     */
    val adBlocker: IAdBlocker
        get() = find(IAdBlocker::class.java)

    /**
     * by lazy uses synchronised initialisation by default, so the first access from any thread
     * creates the one instance that the private constructor allows. The property's JVM getter
     * already takes the name getInstance, so the function's JVM name is obtainInstance to keep the
     * two signatures apart.
     */
    companion object {
        /** Java reads it as `ComponentManager.Companion.getInstance()`, Kotlin as `ComponentManager.instance`. */
        @get:JvmName("getInstance")
        val instance: ComponentManager by lazy { ComponentManager() }

        /** Kotlin's `ComponentManager.getInstance()`. */
        @JvmName("obtainInstance")
        fun getInstance(): ComponentManager = instance
    }
}
