/*
 * Loads one Baidu native feed ad sized to the app screen width, keeps the first returned response,
 * and wraps it in a BaiduNativeAd for display. loadAd must run first, since its callback sets
 * nativeResponse and adWrapper, which showAd, reportBiddingFail and getRawResponse then read. With
 * bidding on, the response's eCPM level is converted and reported as the price after load. It is
 * sent to the response as a win when the ad shows, and as a loss with reason and parameters when
 * another loader wins. Load errors, no fill, an empty result and a missing container all end in
 * reportError followed by onLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAd extends BaseAdLoader {

    /**
     * Built in the constructor from slotId, which must already be set by the base constructor, and
     * every loadAd call goes through it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load returns at least one ad, and each later successful load overwrites it with
     * its first result.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config,
                       AdLoaderListener listener, AdContainerParams adContainer, String adId) {
        super(context, task, config, listener, adContainer, adId);
        nativeManager = new BaiduNativeManager(context, slotId, true);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * The loss notice is sent only when a response was loaded; otherwise only the base handling
     * runs.
     */
    @Override
    public void reportBiddingFail(AdLoader successAdLoader) {
        super.reportBiddingFail(successAdLoader);
        if (nativeResponse != null) {
            String failReason = getFailReason();
            HashMap paramsMap = buildFailParams(successAdLoader);
            AppLog.debug(
                    logTag, StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ) + getConfigItem().getVAdPosId() + StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ) + slotId + StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ) + failReason + StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ) + paramsMap.toString());
            nativeResponse.biddingFail(failReason, paramsMap);
        }
    }

    @Override
    public Object getRawResponse() throws Throwable {
        // Reads one field of the loaded response by reflection, and any reflection failure reaches
        // the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // With no container view there is nowhere to show the ad, so the attempt is treated as a
        // failed load.
        if (container == null || container.getContainer() == null) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            reportError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            onLoadFailed();
        } else {
            if (adWrapper != null) {
                // The Baidu wrapper is switched to the showing activity, in place of the app
                // context it was built with.
                if (adWrapper instanceof BaiduNativeAd) {
                    ((BaiduNativeAd) adWrapper).setContext(activity);
                }
                // The wrapper's listener is replaced with one that still forwards to adListener
                // and adds the bidding win report on show.
                adWrapper.setListener(new CompositeAdListener(adListener, null) {

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        if (isBiddingEnabled() && nativeResponse != null) {
                            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigItem().getVAdPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(
                                    new byte[]{}, new byte[]{}
                            ) + nativeResponse.getECPMLevel());
                            // The win is reported with the raw eCPM level, not the converted price
                            // sent through reportPriceValue at load.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                });
            }
            showInternal(activity);
        }
    }

    @Override
    public void loadAd() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int adWidth = screenWidth;
        // Height keeps a 16:9 ratio to the full screen width; for a width of 1080, 1080 /
        // 1.7777778 is just under 607.5, and the int cast truncates it to 607.
        int adHeight = (int) (adWidth / 1.7777778F);
        RequestParameters params = newRequestBuilder()
                .setWidth(adWidth).setHeight(adHeight).build();
        nativeManager.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list and an empty list are both handled as no fill.
                if (list == null || list.size() == 0) {
                    reportError(StringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ));
                    onLoadFailed();
                } else {
                    // Only the first ad is used, and any further entries are ignored.
                    nativeResponse = list.get(0);
                    if (isBiddingEnabled()) {
                        double price = convertPrice(nativeResponse.getECPMLevel());
                        reportPriceValue(price);
                    }
                    adWrapper = new BaiduNativeAd(appContext, nativeResponse, adListener);
                    // 预加载视频
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    // With no listener attached, a successful load completes without notice.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                // The error code is prefixed to the message, so the reported text carries both.
                errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                reportError(errorMsg);
                onLoadFailed();
            }

            @Override
            public void onLpClosed() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                // A no-fill reply is reported and failed the same way as a load error.
                errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                reportError(errorMsg);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video preload is only logged and does not change the load result.
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}
                ));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}
                ));
            }
        });
    }
}
