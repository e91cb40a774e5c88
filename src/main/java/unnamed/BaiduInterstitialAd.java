/*
 * Wraps the Baidu SDK's ExpressInterstitialAd as a BaseAdLoader for interstitial slots. loadAd
 * creates the SDK object, registers a listener and starts the load. The listener turns SDK events
 * into calls on the shared eventListener, failure reports, retries and bidding price reports. The
 * expressAd field is the shared state: it stays null until loadAd runs, so showAd and
 * onBiddingFailed check it first. The static accessors give the anonymous listener access to
 * logTag, eventListener and expressAd, each returning the field as it is at call time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduInterstitialAd extends BaseAdLoader {

    /**
     * 广告对象
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes every argument unchanged to BaseAdLoader; no SDK object is created here, since that
     * waits for loadAd.
     */
    public BaiduInterstitialAd(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener eventListener, AdContainerParams adContainer, String adId) {
        super(context, baseTask, configItem, eventListener, adContainer, adId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Returns the fixed INTERACTION type, whatever the load state.
        return AdSourceType.INTERACTION;
    }

    @Override
    public void onBiddingFailed(AdLoader baseAd) {
        super.onBiddingFailed(baseAd);
        if (expressAd == null) {
            return;
        }
        String biddingId = getBiddingId();
        HashMap biddingParams = buildBidParams(baseAd);
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingParams.toString());
        // The same biddingId and params that were just logged are sent, so the log matches what
        // the SDK received.
        expressAd.biddingFail(biddingId, biddingParams);
    }

    /**
     * Reads a field of expressAd by reflection, then a field of that object, and returns the inner
     * value; it depends on the SDK's internal field layout, and any reflection failure propagates
     * as the declared Throwable.
     */
    @Override
    public Object getNativeAdObject() throws Throwable{
        // 通过两层反射取出内部广告对象
        Object adObjectTemp = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object adObject = ReflectUtils.reflect(adObjectTemp).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return adObject;
    }

    /**
     * Shows only when an SDK ad exists and isReady reports true; calling before loadAd or before
     * the ad is ready takes the failure path with code -100 instead of throwing.
     */
    @Override
    public void showAd(Activity activity) {
        // 检查广告有效性
        if (expressAd != null && expressAd.isReady()) {
            // 广告可用，展示广告
            expressAd.show(activity);
        } else {
            // 展示失败
            notifyFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a new SDK ad on each call, replacing any earlier one in expressAd, then configures
     * it in a fixed order: app SID from the global config, listener, request parameters, and only
     * then load, so the listener is in place before the SDK can report any event.
     */
    @Override
    public void loadAd() {

        // 初始化加载类
        expressAd = new ExpressInterstitialAd(context, adId);

        // 设置APPSID
        expressAd.setAppSid(AdSdkManager.getConfig().getBaiduAppSid());

        // 设置广告事件回调监听器
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            // Logs the exposure and forwards it as onAdShow; the null check and the call both read
            // eventListener, so a loader built with a null listener only logs.
            @Override
            public void onADExposed() {
                AppLog.info(getExposeTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getExposeListener(BaiduInterstitialAd.this) != null) {
                    getExposeCallback(BaiduInterstitialAd.this).onAdShow();
                }
            }

            // Uses the same -100 code as a failed showAd, so the two cases share one code.
            @Override
            public void onADExposureFailed() {
                // 展示失败
                notifyFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Only logs; the loaded signal to eventListener is sent from onVideoDownloadSuccess
            // instead.
            @Override
            public void onADLoaded() {
                AppLog.info(getLoadedTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Cache outcomes, here and in onAdCacheSuccess, are logged only and change no state.
            @Override
            public void onAdCacheFailed() {
                AppLog.info(getCacheFailTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdCacheSuccess() {
                AppLog.info(getCacheSuccessTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Forwards the click as onAdClicked when a listener is set, after logging it.
            @Override
            public void onAdClick() {
                AppLog.info(getClickTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getClickListenerRef(BaiduInterstitialAd.this) != null) {
                    getClickListener(BaiduInterstitialAd.this).onAdClicked();
                }
            }

            // Forwards the close as onAdClosed when a listener is set, after logging it.
            @Override
            public void onAdClose() {
                AppLog.info(getCloseTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getCloseListenerRef(BaiduInterstitialAd.this) != null) {
                    getCloseListener(BaiduInterstitialAd.this).onAdClosed();
                }
            }

            // Reports the SDK's code and message first, then asks the base class to retry; onNoAd
            // below takes the same two steps, so both outcomes are handled alike.
            @Override
            public void onAdFailed(int i, String s) {
                AppLog.info(getFailTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 通知失败
                notifyLoadFailed(BaiduInterstitialAd.this, i, s);
                // 重试拉取
                retryAfterFailure(BaiduInterstitialAd.this);
            }

            @Override
            public void onLpClosed() {
                AppLog.info(getLpCloseTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int i, String s) {
                AppLog.info(getNoAdTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 通知失败
                notifyNoAd(BaiduInterstitialAd.this, i, s);
                // 重试拉取
                retryAfterNoAd(BaiduInterstitialAd.this);
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                AppLog.info(getVideoFailTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Despite the deprecation, this is where loading completes for the caller: in a
            // bidding round the SDK's ECPM level is converted to a price and reported before
            // onAdLoaded, so the bid value is sent before the listener hears the ad is ready.
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if (isBidding()) {
                    // Reads expressAd through the static accessor, which returns the current
                    // field, the ad created by the latest loadAd.
                    double ecpm = convertEcpm(getExpressAd(BaiduInterstitialAd.this).getECPMLevel());
                    reportEcpm(BaiduInterstitialAd.this, ecpm);
                }
                if (getVideoListener(BaiduInterstitialAd.this) != null) {
                    AppLog.info(getVideoSuccessTag(BaiduInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    getVideoCallback(BaiduInterstitialAd.this).onAdLoaded();
                }
            }
        });

        // 设置加载参数
        expressAd.setRequestParameters(getRequestBuilder().build());

        // 加载广告
        expressAd.load();
    }

    /**
     * Static bridges called from the listener callbacks; both failure paths end in retryLoad and
     * both reports go to reportFailure with the SDK's code and message.
     */
    public static void retryAfterFailure(BaiduInterstitialAd baiduInterstitialAd) {
        baiduInterstitialAd.retryLoad();
    }

    public static void notifyLoadFailed(BaiduInterstitialAd baiduInterstitialAd, int i, String s) {
        baiduInterstitialAd.reportFailure(i, s);
    }

    public static void retryAfterNoAd(BaiduInterstitialAd baiduInterstitialAd) {
        baiduInterstitialAd.retryLoad();
    }

    public static void notifyNoAd(BaiduInterstitialAd baiduInterstitialAd, int i, String s) {
        baiduInterstitialAd.reportFailure(i, s);
    }

    /**
     * ecpm arrives as a boxed Double; the double from convertEcpm is autoboxed at the call site.
     */
    public static void reportEcpm(BaiduInterstitialAd baiduInterstitialAd, Double ecpm) {
        baiduInterstitialAd.sendEcpm(ecpm);
    }

    public static ExpressInterstitialAd getExpressAd(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.expressAd;
    }

    /**
     * Each accessor from here down returns logTag or eventListener unchanged; a pair used for a
     * null check and the call after it reads the same field.
     */
    public static String getVideoSuccessTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static AdLoaderListener getVideoCallback(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static AdLoaderListener getVideoListener(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static String getVideoFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getNoAdTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getLpCloseTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getCacheSuccessTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static AdLoaderListener getCloseListenerRef(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static AdLoaderListener getClickListener(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static String getClickTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getCacheFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getLoadedTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static AdLoaderListener getClickListenerRef(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static AdLoaderListener getCloseListener(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static String getCloseTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static String getExposeTag(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.logTag;
    }

    public static AdLoaderListener getExposeCallback(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }

    public static AdLoaderListener getExposeListener(BaiduInterstitialAd baiduInterstitialAd) {
        return baiduInterstitialAd.eventListener;
    }
}
