/*
 * Requests one Baidu feed ad for this position, wraps the first returned response in a native-ad
 * object, and reports bidding results back to the Baidu SDK. The constructor builds the manager
 * from the position id, and loadAd starts the asynchronous request whose callback stores the
 * response in nativeResponse and builds nativeAd. showAd, notifyBiddingLoss and getRawResponse all
 * read that stored response, so they only act on an ad once onNativeLoad has run. Both failure
 * callbacks, and a load that returns no responses, go through the same reportLoadFail then
 * finishAfterLoadFail sequence.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader2 extends BaseAdLoader {
    /**
     * Built once per loader, so every loadAd call on this instance reuses the same manager and
     * position id.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad succeeds; the bidding callbacks and getRawResponse check it or read
     * it directly.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context, BaseTask task, PositionConfigBean.PositionConfigItem adConfig, AdLoaderListener listener, AdContainerParams container, String posId) {
        super(context, task, adConfig, listener, container, posId);
        // Uses this.posId rather than the parameter, so it relies on the superclass constructor
        // having stored the id first.
        nativeManager = new BaiduNativeManager(context, this.posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = createRequestBuilder();
        // Stays 0 when there is no container or view, and also when the view has not been laid out
        // yet, because getWidth reports 0 before layout.
        int width = 0;
        if (container != null) {
            ViewGroup containerView = container.getContainer();
            if (containerView != null) {
                width = containerView.getWidth();
            }
        }
        // Only a measured width is passed to the request; for example a 1080 px container calls
        // setWidth(1080), while 0 leaves the builder's own default in place.
        if (width > 0) {
            builder.setWidth(width);
        }
        nativeManager.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int reason, String message) {
                // The reason code and message are joined into one string, which is both logged and
                // passed on as the failure reason.
                String logMessage = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logMessage);
                reportLoadFail(logMessage);
                finishAfterLoadFail();
            }

            @Override
            public void onNoAd(int reason, String message) {
                String logMessage = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logMessage);
                reportLoadFail(logMessage);
                finishAfterLoadFail();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty or null list is handled exactly like onNoAd, so callers see one failure
                // path whatever the cause.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    reportLoadFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finishAfterLoadFail();
                    return;
                }
                // Only the first response is kept; any further responses in the list are ignored.
                nativeResponse = nativeResponses.get(0);
                // With bidding on, the SDK's ECPM level is turned into a price by calcEcpm and
                // recorded before adListener learns the ad is loaded.
                if (isBiddingEnabled()) {
                    double ecpm = calcEcpm(nativeResponse.getECPMLevel());
                    updateEcpm(ecpm);
                }
                // style type 37 carries video material
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // This wrapper is later given the showing Activity in showAd; the response is
                    // cast to XAdNativeResponse to start the video preload right away.
                    nativeAd = new BaiduNativeAd2(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Non-video styles use the generic adapter, which showAd does not give an
                    // Activity.
                    nativeAd = new NativeAdAdapter(nativeResponse, adListener);
                }
                // onAdLoaded fires only after nativeAd is set, so a listener that calls showAd
                // from this callback finds the wrapper ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If loading failed nativeAd is null, nothing is wired up, and finishShow below still
        // runs.
        if (nativeAd != null) {
            if (nativeAd instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) nativeAd).setContext(activity);
            }
            // The composite listener forwards every event to adListener and adds bidding reporting
            // on show.
            nativeAd.setListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // super.onAdShow runs first, so adListener hears about the show before the win
                    // is reported to Baidu.
                    if (isBiddingEnabled()) {
                        if (nativeResponse != null) {
                            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // The win is reported with the response's own ECPM level as the
                            // winning price.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        // Called whether or not an ad was shown, so the loader always leaves the show step.
        finishShow();
    }

    @Override
    public void notifyBiddingLoss(AdLoader lossAdLoader) {
        super.notifyBiddingLoss(lossAdLoader);
        // A failed load leaves nativeResponse null, and then only the superclass handles the loss.
        if (nativeResponse != null) {
            String reason = getLossReason();
            HashMap maps = buildLossInfo(lossAdLoader);
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + maps.toString());
            // Passes the loss reason and the details collected from the winning loader to the SDK.
            nativeResponse.biddingFail(reason, maps);
        }
    }

    @Override
    public Object getRawResponse() throws Throwable {
        // Reads a field of the stored response by reflection; any reflection error goes to the
        // caller through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
