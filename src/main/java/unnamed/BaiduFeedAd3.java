/*
 * Loads Baidu feed ads for one placement and reports bidding results back to the Baidu SDK. loadAd
 * asks the SDK for feed ads, keeps the first response, reports its adjusted ECPM when the unit has
 * a bid price, wraps it in a BaiduNativeAd and signals onAdLoaded, or records an error and signals
 * failure. showAd later attaches a listener that reports a bidding win when the ad is displayed.
 * onBiddingFail reports a loss instead. Both bidding reports depend on the response stored by a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAd3 extends BaseAdLoader {
    /**
     * Built once in the constructor with placementId, which the super constructor has already set,
     * so every load goes through this same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * First response from the latest successful load; null until then, which is why both bidding
     * reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd3(Context context, BaseTask parent, PositionConfigBean.PositionConfigItem config,
                        AdLoaderListener adListener, AdContainerParams adContainer, String bidAdUnitId) {
        super(context, parent, config, adListener, adContainer, bidAdUnitId);
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onBiddingFail(AdLoader loser) {
        super.onBiddingFail(loser);
        // The loss is sent to the SDK only when a response was loaded; otherwise only the parent's
        // handling runs.
        if (nativeResponse != null) {
            String failInfo = formatFailReason();
            HashMap<String, Object> lossInfo = collectLossInfo(loser);
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdItem().getVAdPosId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + failInfo
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossInfo.toString());
            // The SDK receives the same reason string and loss map that were just logged.
            nativeResponse.biddingFail(failInfo, lossInfo);
        }
    }

    /**
     * Reads a field of the stored response through ReflectUtils; any reflection failure propagates
     * to the caller as a Throwable.
     */
    @Override
    public Object getRawAdObject() throws Throwable {
        // 通过反射读取广告响应对象内部的字段
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // finishShow still runs below when no ad was loaded, so the show flow always completes.
        if (nativeAd != null) {
            if (nativeAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAd).setContext(activity);
            }
            // The wrapper forwards events to the existing listener and, when the ad is actually
            // displayed, also reports a bidding win.
            nativeAd.setListener(new CompositeAdListener(listener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (hasBidPrice() && nativeResponse != null) {
                        AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdItem().getVAdPosId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // The win price sent here is the raw ECPM level from the response, not the
                        // adjusted value reported at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        finishShow();
    }

    @Override
    public void loadAd() {
        // Parameters are built and the app id set on the manager before the request starts.
        RequestParameters params = buildRequestParameters().build();
        nativeManager.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String msg) {
                String error = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                setLoadError(error);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list takes the same failure path as the SDK error callbacks.
                if (list == null || list.size() == 0) {
                    setLoadError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is kept; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (hasBidPrice()) {
                    // The adjusted price is reported only for units with a bid price; other units
                    // skip pricing.
                    double ecpm = adjustEcpm(nativeResponse.getECPMLevel());
                    reportEcpm(ecpm);
                }
                // nativeAd is assigned before onAdLoaded so a listener can call showAd right away.
                nativeAd = new BaiduNativeAd(context, nativeResponse, listener);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                String error = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                setLoadError(error);
                notifyLoadFailed();
            }

            // Video download results are only logged and do not change the load outcome.
            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
            }
        });
    }
}
