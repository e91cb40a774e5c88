/*
 * Loads and shows a Baidu full-screen video ad for one position and forwards the SDK's events to
 * the shared loader listener. loadAd builds the SDK listener, creates the FullScreenVideoAd,
 * applies request parameters and the app sid, then starts loading. Load success reaches the
 * listener only after the video has cached, which is also when the eCPM is reported if bidding is
 * enabled. showAd, getBidPrice and reportBiddingFail all use the fullVideoAd field, so loadAd must
 * run first. A shown ad reports a bidding win at its own eCPM level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class FullVideoAdLoader extends BaseAdLoader {

    /**
     * Assigned only in loadAd; null until then.
     */
    private FullScreenVideoAd fullVideoAd;

    public FullVideoAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfig, AdLoaderListener adEventListener, AdContainerParams container, String posId) {
        super(context, baseTask, positionConfig, adEventListener, container, posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void reportBiddingFail(AdLoader adLoader) {
        // Base reporting always runs; the SDK is told of the loss only once an ad object exists,
        // with parameters built from the given loader.
        super.reportBiddingFail(adLoader);

        if (fullVideoAd != null) {
            String requestId = getRequestId();
            HashMap cBidFailParams = buildBidParams(adLoader);
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionItem().getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cBidFailParams.toString());
            fullVideoAd.biddingFail(requestId, cBidFailParams);
        }
    }

    @Override
    public Object getBidPrice() throws Throwable {
        // Reads a field of the ad object, then a field of that result, both by reflection with
        // decoded names; a missing field or a null fullVideoAd surfaces as the thrown Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(fullVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // Dereferences fullVideoAd without a check, so loadAd must have been called first.
        fullVideoAd.show();
    }

    @Override
    public void loadAd() {
        FullScreenVideoAd.FullScreenVideoAdListener listener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullVideoAdLoader.this.listener != null) {
                    FullVideoAdLoader.this.listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullVideoAdLoader.this.listener != null) {
                    FullVideoAdLoader.this.listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLog.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // Error notice goes out before the load is marked failed; onVideoDownloadFailed
                // uses the same pair.
                notifyError(s);
                loadFailed();
            }

            @Override
            public void onAdLoaded() {
                // Only logs: the listener's onAdLoaded waits for onVideoDownloadSuccess, so
                // callers are not told the ad is ready before its video is cached.
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShow() {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullVideoAdLoader.this.listener != null) {
                    FullVideoAdLoader.this.listener.onAdShow();
                }
                // The win is reported at the ad's own eCPM level on each show callback.
                if (fullVideoAd != null) {
                    AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionItem().getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullVideoAd.getECPMLevel());
                    fullVideoAd.biddingSuccess(fullVideoAd.getECPMLevel());//展示胜出，通知SDK的竞胜情况
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullVideoAdLoader.this.listener != null) {
                    FullVideoAdLoader.this.listener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isBiddingEnabled()) {
                    // The SDK's eCPM level goes through convertEcpm to a double before reportEcpm.
                    double ecpm = convertEcpm(fullVideoAd.getECPMLevel());
                    reportEcpm(ecpm);
                }
                // 缓存成功
                if (FullVideoAdLoader.this.listener != null) {
                  FullVideoAdLoader.this.listener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullVideoAdLoader.this.listener != null) {
                  // Finished playback is forwarded as exposure, separate from onAdShow.
                  FullVideoAdLoader.this.listener.onAdExposure();
                }

            }
        };
        // Replaces any earlier ad object, so a second loadAd drops the previous one and its
        // callbacks no longer drive later show or bid calls.
        fullVideoAd = new FullScreenVideoAd(context, posId, listener, false);
        // Request parameters come from the base class builder.
        RequestParameters requestParams = createRequestBuilder().build();

        fullVideoAd.setRequestParameters(requestParams); // 设置广告请求的参数
        fullVideoAd.setAppSid(AdSdkManager.getConfig().getAppSid()); //设置appsid
        // Loading is asynchronous; every outcome arrives through the listener built above.
        fullVideoAd.load();
    }
}
