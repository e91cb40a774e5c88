/*
 * Wraps one AdRequest's ad slot around a single AdContainer and relays that container's events to
 * the request's listener. Container parameters are built once at construction and again on each
 * showAdInActivity call. loadAd and showAd hand work to TaskRunner under the request's positionId,
 * then run a block check and a pending check before reaching the container. A blocked or pending
 * position gets a failure posted to the main thread instead. A TaskRunner readiness flag is set
 * true when a reward-video ad shows and false on close, dismissal, activity resume or pause, and
 * each display call, with getAdInfo's type deciding whether the flag is touched.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.talratra.guang.adcore.global.AdSourceType

class RewardAdController(request: AdRequest) : AdController(request) {

    /**
     * Created once in init and never replaced; every lifecycle override, load and show path
     * delegates to this same container.
     */
    private val adManager: AdContainer

    init {
        // Init AdContainerParams
        val mixAdPlaceholder = TextHolder(request.positionId)
        val adContainer = AdContainerParams()
        // When the request has no container, none is set, and the params are passed on without
        // one.
        request.container?.let { adContainer.setContainer(it) }
        val adViewFactory = request.viewFactory
        // The layout callback is installed only when a view factory is given, so with no factory
        // the params carry no callback.
        if (adViewFactory != null) {
            adContainer.setCallback { index, context, container, data ->
                createLayout(adViewFactory, index, context, container, data)
            }
        }
        // Any Throwable from merging extras is swallowed, so construction still finishes, with
        // params that may lack some or all extras.
        try {
            adContainer.mergeExtras(request.extras)
        } catch (ignore: Throwable) {
        }
        // The adapter receives this controller so its show, close and dismiss callbacks can flip
        // the TaskRunner readiness flag for it.
        adManager =
            AdContainer(request.slot, mixAdPlaceholder, adContainer, RewardAdListenerAdapter(request,this))
    }

    /**
     * Turns AdEventSink callbacks into calls on request.listener; each forward is skipped when the
     * listener is null.
     */
    class RewardAdListenerAdapter(private val request: AdRequest, private val adController: RewardAdController) : AdEventSink{
        override fun recordEvent(adValue: AdPlaceholder?) {
            request.listener?.recordEvent()
        }

        /**
         * Intentionally empty, so a removal is not reported to the listener.
         */
        override fun removeAd(error: AdErrorInfo?) {

        }

        /**
         * Although named for showing, this reports a failure, copying the error's message and code
         * into a new AdRequestError.
         */
        override fun markShown(error: AdErrorInfo?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${request.positionId}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${if (error == null) "" else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error}"
            request.listener?.onAdFailed(AdRequestError().also {
                it.message = error?.message
                it.code = error?.code!!
            })
        }
        override fun onAdClicked() {
            request.listener?.onAdClicked()
        }

        override fun onAdClosed() {
            // Readiness is cleared before the listener hears of the dismissal, so a listener that
            // checks the flag sees it already cleared.
            invokeDisableRewardVideo(adController)
            request.listener?.onAdDismissed()
        }

        override fun onAdExposure() {
            request.listener?.onAdExposure()
        }

        /**
         * Unlike onAdClosed, this only clears readiness and tells the listener nothing.
         */
        override fun onAdDismissed() {
            invokeDisableRewardVideo(adController)
        }

        override fun onAdFailed(msg: String?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.positionId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Calls removeTagAsync with the same positionId that loadAd and showAd pass to
            // runOrDeferAsync; onAdLoaded does the same, so it happens on both outcomes.
            TaskRunner.instance.removeTagAsync(request.positionId)
            request.listener?.onAdFailed(msg)
        }

        override fun onAdLoaded() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.positionId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            TaskRunner.instance.removeTagAsync(request.positionId)
            request.listener?.onAdLoaded()
        }

        override fun onAdReward() {
            request.listener?.onAdReward()
        }

        override fun onAdShow() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.positionId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Readiness is set before the listener is told, and only for a reward-video ad, as
            // enableRewardVideo checks.
            invokeEnableRewardVideo(adController)
            request.listener?.onAdShow()
        }

        override fun onAdRender() {
            request.listener?.onAdRender()
        }

        override fun onSkippedVideo() {
            request.listener?.onSkippedVideo()
        }

    }

    private fun disableRewardVideo() {
        // getAdInfo builds a new snapshot on each call, and its type is null until the container
        // has both ad data and a source type. So before a load nothing changes, and a loaded FEED
        // ad also leaves the flag untouched.
        val type = getAdInfo().type
        if (type != null) {
            if (type == AInfoAdSourceType.REWARD_VIDEO) {
                TaskRunner.instance.setReady(false)
            }
        }
    }

    /**
     * Mirror of disableRewardVideo: the same REWARD_VIDEO check, but it sets the flag to true.
     */
    private fun enableRewardVideo() {
        val type = getAdInfo().type
        if (type != null) {
            if (type == AInfoAdSourceType.REWARD_VIDEO) {
                TaskRunner.instance.setReady(true)
            }
        }
    }

    override fun onActivityResume(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adRequest.positionId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Readiness is cleared before the container is told to start.
        disableRewardVideo()
        adManager.onStart(activity)
    }

    override fun onActivityPause(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adRequest.positionId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        disableRewardVideo()
        // On activity pause this calls showAd on the container with the pausing activity, after
        // clearing readiness.
        adManager.showAd(activity)
    }

    override fun onFinish() {
        adManager.onPause()
    }

    /**
     * The request parameter shadows the controller's own adRequest. The new params come from it,
     * while the message line still reads this.adRequest.
     */
    override fun showAdInActivity(activity: Activity?, request: AdRequest) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.adRequest.positionId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        disableRewardVideo()
        // These are fresh params, not the ones built in init, and are loaded into the same
        // container together with the activity.
        val mmContainer = AdContainerParams()
        request.container?.let { mmContainer.setContainer(it) }
        val adViewFactory = request.viewFactory
        if (adViewFactory != null) {
            // Same construction as in init, but routed through createLayoutForAd, which builds its
            // layout the same way as createLayout.
            mmContainer.setCallback { index, context, container, data ->
                createLayoutForAd(adViewFactory, index, context, container, data)
            }
        }
        try {
            mmContainer.mergeExtras(request.extras)
        } catch (ignore: Throwable) {
        }
        this.adManager.load(activity, mmContainer)
    }

    override fun isAdReady(): Boolean {
        // Returns false when the container has no loader yet.
        return adManager.adLoader?.isReady ?: false
    }

    override fun getAdInfo(): ReportInfo {
        // Fields stay at ReportInfo's defaults whenever the container has no loader or no ad data.
        val adInfo = ReportInfo()
        adManager.adLoader?.let {
            adInfo.sourceId = it.sourceId
            adInfo.ecpm = it.ecpm
            adInfo.logTag = it.tag
            adInfo.adSourceName = it.sourceName
            adInfo.placementId = it.placementId
        }
        adManager.adData?.let {
            adInfo.adInfoId = it.adId
            // Type is set only when both adData and the loader's adSourceType exist. Because this
            // when is an expression over an enum, adding an AdSourceType constant without a branch
            // here stops compilation.
            adManager.adLoader?.adSourceType?.let { adSourceType ->
                adInfo.type = when (adSourceType) {
                    AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                    AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                    AdSourceType.FEED -> AInfoAdSourceType.FEED
                    AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                    AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                    AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                    AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                    AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                    AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                }
            }
        }

        return adInfo
    }

    override fun onRelease() {
        adManager.release()
    }

    override fun pause() {
        adManager.clear()
    }


    override fun loadAd() {
        // The check runs through TaskRunner under positionId rather than straight away, so a load
        // goes through the same TaskRunner path as a show.
        TaskRunner.instance.runOrDeferAsync(adRequest.positionId) { checkAndLoadAd(this) }
    }

    override fun showAd() {
        TaskRunner.instance.runOrDeferAsync(adRequest.positionId) { checkAndShowAd(this) }
    }

    override fun destroy() {
        adManager.onResume()
    }

    companion object {
        /**
         * The block check comes first, so a position that is both blocked and pending takes the
         * blocked branch. Only a position passing both checks reaches requestLoad.
         */
        private fun checkAndLoadAd(adController: RewardAdController) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val checkMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                adController.adRequest.positionId
            if (ComponentManager.instance.adBlocker
                    .isBlocked(adController.adRequest.positionId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val blockedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    adController.adRequest.positionId
                // The failure is posted to the main thread, so the listener gets it there, not on
                // whatever thread runs this check.
                ThreadHelper.postToMain { notifyAdLoadFailed(adController) }
            } else if (PendingAdRegistry.getInstance()
                    .contains(adController.adRequest.positionId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val pendingMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    adController.adRequest.positionId
                ThreadHelper.postToMain { notifyAdShowFailed(adController) }
            } else {
                adController.adManager.requestLoad()
            }
        }

        /**
         * Same two checks and order as checkAndLoadAd, but a position that passes goes to
         * requestPrivacyCheck rather than to a direct show.
         */
        private fun checkAndShowAd(adController: RewardAdController) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val checkMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                adController.adRequest.positionId
            if (ComponentManager.instance.adBlocker
                    .isBlocked(adController.adRequest.positionId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val blockedMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    adController.adRequest.positionId
                ThreadHelper.postToMain { notifyAdSkipped(adController) }
            } else if (PendingAdRegistry.getInstance()
                    .contains(adController.adRequest.positionId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val pendingMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    adController.adRequest.positionId
                ThreadHelper.postToMain { notifyAdClosed(adController) }
            } else {
                adController.adManager.requestPrivacyCheck()
            }
        }

        /**
         * This and the other three notifiers all report through listener.onAdFailed(String),
         * whatever their names say; none calls a dismiss or skip callback.
         */
        private fun notifyAdShowFailed(adController: RewardAdController) {
            adController.adRequest.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdClosed(adController: RewardAdController) {
            adController.adRequest.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdLoadFailed(adController: RewardAdController) {
            adController.adRequest.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdSkipped(adController: RewardAdController) {
            adController.adRequest.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Builds a NativeAdBuilder for each callback invocation, so no builder is kept between
         * ads.
         */
        private fun createLayout(
            adViewFactory: NativeViewFactory, index: Int, context: Context,
            container: ViewGroup, data: BaseNativeAd<*>
        ): NativeAdLayout {
            val builder = NativeAdBuilder(context, container, adViewFactory)
            return builder.build(index, data)
        }

        private fun createLayoutForAd(
            adViewFactory: NativeViewFactory, index: Int, context: Context,
            container: ViewGroup, data: BaseNativeAd<*>
        ): NativeAdLayout {
            val builder = NativeAdBuilder(context, container, adViewFactory)
            return builder.build(index, data)
        }

        /**
         * Reached from the adapter's onAdShow; the matching disable helper is reached from
         * onAdClosed and onAdDismissed.
         */
        private fun invokeEnableRewardVideo(adController: RewardAdController) {
            adController.enableRewardVideo()
        }

        private fun invokeDisableRewardVideo(adController: RewardAdController) {
            adController.disableRewardVideo()
        }
    }

}
