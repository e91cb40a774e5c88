/*
 * Serves as the ARouter-registered main business service, deciding what the main page shows and
 * answering the host's feature queries. loadMainPage either builds a web fragment through ARouter,
 * with a URL chosen by new-user status, or hands off to the home service. On the web path it also
 * sets statusBarHidden, which onMainPageShown reads later, so that call must come after
 * loadMainPage for the bar to reappear. isSpecialChannel and isReviewMode compare the current
 * channel and product id against decoded constants. Most other overrides are empty or return fixed
 * values, and the status callback is created once and cached.
 */
package com.syvetor.idiom.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity
import com.syvetor.idiom.web.IdiomWebInterface
import com.talratra.guang.debugtools.model.DebugModel
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.BusinessConfig
import unnamed.BusinessConfigProvider
import unnamed.BusinessInterceptor
import unnamed.ChannelManager
import unnamed.DateUtils
import unnamed.DisplayCutoutHelper
import unnamed.EventDispatcher
import unnamed.LaunchConfig
import unnamed.MainPageConfig
import unnamed.PermissionResultCallback
import unnamed.ResultCallback
import unnamed.StatusChangedEvent
import unnamed.StringDecoder
import java.util.Date

@Route(path = "/main_business/service/main")
class IdiomMainBusinessService : SensorMainBusinessService() {
    /**
     * Created lazily by getStatusCallback and then reused on every later call in which ads cannot
     * be shown; nothing in this class ever sets it back to null.
     */
    private var requestCallback: ResultCallback<Boolean>? = null

    //Default: StatusBar is hidden.
    private var statusBarHidden = true

    /**
     * Two outcomes: a web fragment delivered through callback, or the home service showing its own
     * home page, in which case callback is never invoked.
     */
    override fun loadMainPage(
        activity: Activity?,
        config: MainPageConfig?,
        callback: IMainBusinessService.FragmentCallback?
    ) {
        val productId = AppConfig.productId
        // The web path runs only when the product id matches neither decoded constant; a match on
        // either sends control to the home service instead.
        if (productId != StringDecoder.decode(byteArrayOf(), byteArrayOf())
            && productId != StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) {
            // The last open date is stored on every pass through the web path, formatted with
            // DateStyle.YYYY_MM_DD, before the new-user flag is read.
            AppSettings.getInstance().setLastOpenDate(DateUtils.formatDate(Date(), DateStyle.YYYY_MM_DD))
            val isNewUser = AppSettings.getInstance().isNewUser()
            // A null config, or a null URL inside it, yields an empty string, which is still
            // passed to the fragment as its URL extra.
            val url = if (isNewUser) {
                config?.newUserUrl ?: ""
            } else {
                config?.defaultUrl ?: ""
            }
            // This is the only place the flag changes, so the last web-path load decides it: a URL
            // containing the decoded marker sets it false, and onMainPageShown will then show the
            // bar.
            statusBarHidden = !url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // navigation() returns the routed object. The extras carry the URL, a true flag and
            // the canonical name of IdiomWebInterface.
            val fragment = ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    IdiomWebInterface::class.java.canonicalName
                )
                .navigation()
            // A result that is not a LayoutBaseFragment, or a null callback, means the fragment is
            // silently dropped.
            if (fragment is LayoutBaseFragment && callback != null) {
                callback.onFragmentCreated(fragment)
            }
        } else {
            // A missing config is replaced with a default MainPageConfig, so the home service
            // always receives a non-null one.
            ComponentManager.getInstance().getHomeService().showHomePage(null, config ?: MainPageConfig())
        }
    }

    override fun needShowSplashAd(): Boolean {
        return false
    }

    override fun getLaunchConfig(): LaunchConfig? {
        return null
    }

    /**
     * Returns null, not false, for a channel outside the ten decoded names, so callers see "no
     * answer" rather than a negative.
     */
    override fun isSpecialChannel(): Boolean? {
        val channel: String = ChannelManager.getChannel(AppHelper.getApplication())
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            || StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
        ) {
            return true
        }
        return null
    }

    override fun hasCache(cacheKey: String?): Boolean {
        return false
    }

    override fun getBusinessConfig(): BusinessConfig? {
        return BusinessConfigProvider.get()
    }

    /**
     * When ads can be shown, returns null and leaves any cached instance untouched. Otherwise it
     * returns the same StatusCallback on every call.
     */
    override fun getStatusCallback(): ResultCallback<Boolean>? {
        if (AppSettings.getInstance().canShowAd()) {
            return null
        }
        if (null == requestCallback) {
            requestCallback = StatusCallback()
        }
        return requestCallback
    }

    /**
     * Posts a StatusChangedEvent for every result, whether it is true, false or null; the value
     * itself is ignored.
     */
    class StatusCallback : ResultCallback<Boolean>() {
        override fun onResult(isSuccess: Boolean?) {
            EventDispatcher.getDefault().post(StatusChangedEvent())
        }
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun preInit() {
    }

    /**
     * Runs the callback at once on the calling thread, with no readiness check.
     */
    override fun runOnReady(activity: Activity, callback: Runnable) {
        callback.run()
    }

    override fun showConfirmDialog(activity: Activity?, confirm: Runnable?, cancel: Runnable?) {
    }

    override fun init(context: Context?) {
    }

    override fun postInit() {
    }

    /**
     * Forwards the event unchanged to the base class's sensor reporting.
     */
    override fun onEvent(eventIns: JSONObject?) {
        super.sendSensorEvent(eventIns)
    }

    override fun handleConfigData(eventIns: JSONObject?) {
    }

    override fun getExtraInfo(): String {
        return ""
    }

    override fun setInterceptor(interceptor: BusinessInterceptor?) {
    }

    /**
     * onRequestStart fires only when a request is actually launched. PermissionCallback wraps the
     * caller's callback. If no permission is needed, onComplete is called directly and
     * onRequestStart never fires.
     */
    override fun checkPermission(callback: PermissionResultCallback) {
        if (IdiomCheckPermissionActivity.needRequestPermission(AppHelper.getApplication())) {
            callback.onRequestStart()
            IdiomCheckPermissionActivity.requestPermission(PermissionCallback(callback))
        } else {
            callback.onComplete()
        }
    }

    /**
     * Without the cached flag this always returns false. With it, a product id with the decoded
     * prefix wins regardless of channel. The first group of three ids needs one exact channel; the
     * larger group accepts either of two channels. Any other id falls through to false.
     */
    override fun isReviewMode(): Boolean {
        if (AppSettings.getInstance().hasCachedFlag()) {
            val productId: String = AppConfig.productId
            if (productId.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                return true
            }
            when (productId) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    return StringDecoder.decode(byteArrayOf(), byteArrayOf()) ==
                            ChannelManager.getChannel(AppHelper.getApplication())
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) ==
                        ChannelManager.getChannel(AppHelper.getApplication())
                    ) {
                        return true
                    }
                    if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) ==
                        ChannelManager.getChannel(AppHelper.getApplication())
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only ever makes the bar visible, undoing the hiding done in setupFullscreen; when
     * statusBarHidden is still true the bar stays as it was.
     */
    override fun onMainPageShown(activity: Activity) {
        if (!statusBarHidden) {
            BarUtils.setStatusBarVisibility(activity, true)
        }
    }

    override fun onMainCreate(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun getNotificationFlag(): Boolean? {
        return null
    }

    override fun isPushEnabled(): Boolean {
        return false
    }

    override fun isWebHome(): Boolean {
        return true
    }

    override fun isLockScreenEnabled(): Boolean {
        return false
    }

    /**
     * Applies the cutout and fullscreen flags first, then hides the status bar; onMainPageShown
     * may show it again later.
     */
    override fun setupFullscreen(activity: Activity) {
        DisplayCutoutHelper.applyFullscreenFlags(activity)
        BarUtils.setStatusBarVisibility(activity, false)
    }

    override fun onAppForeground() {
    }

    override fun onAppBackground() {
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun setUnlocked(unlock: Boolean) {
    }

    override fun isGuideEnabled(): Boolean {
        return false
    }

    override fun useCustomStatusBar(): Boolean {
        return true
    }

    override fun handleLaunchData(unLockEventInstance: JSONObject?) {
    }

    override fun getDebugModel(): DebugModel? {
        return null
    }

    /**
     * Takes the URL from the home service, keyed on the product id. Unlike loadMainPage, it adds
     * no web interface class extra. Returns null when navigation yields anything other than a
     * LayoutBaseFragment.
     */
    override fun createWebFragment(config: MainPageConfig?): LayoutBaseFragment? {
        val url = ComponentManager.getInstance().getHomeService().getHomeUrl(AppConfig.productId)
        return ARouter.getInstance()
            .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation() as? LayoutBaseFragment
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun getAutoStartFlag(): Boolean? = null
}
