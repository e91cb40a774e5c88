/*
 * Loads and shows a full-screen video ad from the bytedance open ad SDK for one slot and reports
 * its lifecycle to an AdLoaderListener. onLossDone requests the ad. On success it stores the ad,
 * its bid extras and a shared interaction listener, then signals onAdLoaded. On failure it
 * destroys itself and reports loadFailed. showAd works only after a successful load, and
 * reattaches the stored listener before showing. For bidding, getBidId asks the SDK for a token
 * for a slot from buildAdSlot, and getInnerBuyFunction extracts a JSONObject from the loaded ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 穿山甲全屏广告
 */
public class ToutiaoFullScreenAd extends AbstractCsjAd {

    /**
     * Set only in the load callback and null until then, so showAd does nothing before a load
     * succeeds.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Kept so that showAd can attach the same listener again just before showing.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    public ToutiaoFullScreenAd(Context application, BaseTask adConfig, PositionConfigBean.PositionConfigItem positionConfig, AdLoaderListener adListener, AdContainerParams adCallback, String slotKey) {
        super(application, adConfig, positionConfig, adListener, adCallback, slotKey);
    }


    @Override
    public void onLossDone() {
        // Each call builds a fresh slot and starts a new request; a later success overwrites
        // fullScreenAd and interactionListener.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLog.error(
                        logTag,
                        toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode +
                                StringDecoder.decode(new byte[]{}, new byte[]{})+i+StringDecoder.decode(new byte[]{}, new byte[]{})+s);
                // destroy runs before loadFailed, so failure listeners see an already-destroyed
                // ad; the failure reason is the error code and message joined by a decoded
                // separator.
                ToutiaoFullScreenAd.this.destroy();
                loadFailed(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.info(
                        logTag,
                        toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLog.info(
                        logTag,
                        toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode);
                // The ad and its media extra info are stored before any listener is attached, so
                // the bid extras are already set when onAdLoaded fires.
                fullScreenAd = ad;

                // extraInfo
                setBidExtras(ad.getMediaExtraInfo());

                //广告下载过程回调
                fullScreenAd.setDownloadListener(new AdDownloadListener());

                //广告行为事件回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLog.info(
                                logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + slotKey +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode);
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        // The report uses the container's ad id, or an empty string when no
                        // container is set.
                        AdReporter.getInstance(application)
                                .report(adContainer != null ? adContainer.getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(
                                logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.info(
                                logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Every close reports a reward first and then the close, whether the video
                        // finished or was skipped.
                        if (adListener != null) {
                            adListener.onAdReward();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(
                                logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Completion is what triggers onAdExposure here, and the reporter is
                        // flushed even when there is no listener.
                        if (adListener != null) {
                            adListener.onAdExposure();
                        }
                        AdReporter.getInstance(application).flush();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLog.info(
                                logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is sent only after the interaction listener is attached, so a
                // listener that shows the ad at once still receives every interaction callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call is ignored and no callback fires.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Reads a field of the loaded ad, then a field of that object, then invokes a method on
        // the result and casts it to JSONObject. All names come from StringDecoder, and any
        // failure along the chain propagates through the throws clause.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(this.fullScreenAd)
                        .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                        .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public String getBidId() {
        // The token is requested for a newly built slot, and the boolean and the 8 are passed to
        // the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true, 8);
    }

    @Override
    public boolean supportsBidding(){
        return true;
    }
}
