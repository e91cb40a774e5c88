/*
 * Loads one feed-style ad through BaiduNativeManager and serves it as an interaction ad source in
 * the BaseAdLoader flow. When loadAd succeeds, it keeps the first NativeResponse, reports its
 * rounded eCPM if eCPM is enabled, wraps it in a BaiduNativeAd and notifies the listener. A
 * failure or an empty result calls failWithMessage and then finish. The stored response is later
 * used by showAd for a bidding-win report on display, by reportBiddingFail for a loss report and
 * by getRawResponse. showAd and reportBiddingFail skip their own reports while no response has
 * been loaded.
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

public class BaiduInteractionAd extends BaseAdLoader {
    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduInteractionAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener listener, AdContainerParams container, String slotId) {
        super(context, task, configItem, listener, container, slotId);
        // The manager is bound to the slotId held by the superclass, read after super() has run.
        nativeManager = new BaiduNativeManager(context, this.slotId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void reportBiddingFail(AdLoader loader) {
        // The base handling always runs first; the SDK loss report with its reason and parameters
        // is sent only when a response was loaded.
        super.reportBiddingFail(loader);
        if (nativeResponse != null) {
            String reason = getBidFailReason();
            HashMap param = buildBidFailParams(loader);
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigItem().getAdPositionID() + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + param.toString());
            nativeResponse.biddingFail(reason, param);
        }
    }

    @Override
    public Object getRawResponse() throws Throwable {
        // Reads one field of the NativeResponse by reflection, with the field name taken from
        // StringDecoder; a reflection failure propagates to the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad, no listener is wrapped, but showInternal is still called.
        if (nativeAd != null) {
            // Hands the showing Activity to the native ad in place of the Context it was created
            // with at load time.
            if (nativeAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAd).setContext(activity);
            }
            // The wrapper first runs the original listener's onAdShow through super, then reports
            // the bidding win at the response's own eCPM level.
            CompositeAdListener decorator = new CompositeAdListener(listener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (isEcpmEnabled() && nativeResponse != null) {
                        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigItem().getAdPositionID() + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            };
            nativeAd.setListener(decorator);
        }
        showInternal(activity);
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = createRequestBuilder().build();
        // The app sid passed to the manager is whatever getLastActiveTime returns from the SDK
        // config.
        nativeManager.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                // The numeric code is prefixed to the message, so the logged and reported failure
                // text carries both.
                s = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                failWithMessage(s);
                finish();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, and neither nativeResponse nor
                // nativeAd is assigned.
                if (list == null || list.size() == 0) {
                    failWithMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finish();
                    return;
                }
                // Only the first response is used, even when the SDK returns several.
                nativeResponse = list.get(0);
                if (isEcpmEnabled()) {
                    // The reported value is rounded by roundEcpm, whereas the bidding-win report
                    // in showAd sends the unrounded level.
                    double ecpm = roundEcpm(nativeResponse.getECPMLevel());
                    reportEcpm(ecpm);
                }
                // nativeAd is assigned before onAdLoaded fires, so a listener that shows the ad
                // from that callback finds it set.
                nativeAd = new BaiduNativeAd(context, nativeResponse, listener);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                s = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                failWithMessage(s);
                finish();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged; a failed download does not fail the
                // load.
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

}
