/*
 * Loads one Baidu feed ad through BaiduNativeManager and keeps the first NativeResponse it
 * returns. It wraps that response in a BaiduNativeAd stored as biddingHolder, then tells the
 * listener the ad loaded. In bidding mode the response's eCPM level is converted and sent with
 * sendEcpm during the load. A win is reported to the SDK from onAdShow, and a loss is reported
 * through notifyBiddingFail. Both show and notifyBiddingFail only reach the SDK after a successful
 * loadAd, because they check biddingHolder or nativeResponse for null.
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
 * 百度信息流广告
 */
public class BaiduFeedAd2 extends BaseAdLoader {

    /**
     * Built once per loader from adId, which the base constructor has already set by this point;
     * loadAd sets the app sid on it before each request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until a load returns at least one ad; the loss report and the win report both
     * skip their SDK calls while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config, AdLoaderListener listener, AdContainerParams container, String slotId) {
        super(context, task, config, listener, container, slotId);
        this.nativeManager = new BaiduNativeManager(context, adId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * The base bookkeeping runs first; the loss is sent to the SDK only when an ad was actually
     * loaded, with the reason from getFailReason and parameters built from the winning loader.
     */
    @Override
    public void notifyBiddingFail(AdLoader adLoader) {
        super.notifyBiddingFail(adLoader);
        if (nativeResponse != null) {
            String value = getFailReason();
            HashMap<String, Object> hashMap = buildBidParams(adLoader);
            AppLog.debug(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigInfo().getVAdPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashMap.toString());
            nativeResponse.biddingFail(value, hashMap);
        }
    }

    /**
     * Reads one field of the loaded response by reflection; any reflection failure propagates to
     * the caller as a Throwable.
     */
    @Override
    public Object getNativeField() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    /**
     * Wraps the original listener so that onAdShow also reports the win; showState becomes 2 and
     * markShown runs even when no ad holder exists.
     */
    @Override
    public void show(Activity activity) {
        if (biddingHolder != null) {
            // The BaiduNativeAd receives the showing Activity in place of the Context it was built
            // with.
            if (biddingHolder instanceof BaiduNativeAd) {
                ((BaiduNativeAd) biddingHolder).setContext(activity);
            }
            biddingHolder.setListener(new CompositeAdListener(listener, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();

                    // report the win to Baidu once the bidding ad is shown
                    if (isBidding() && nativeResponse != null) {
                        AppLog.debug(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigInfo().getVAdPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // The winning price reported is the same eCPM level string the SDK
                        // returned, not the double computed during load.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        showState = 2;
        markShown();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParams().build();
        // The app sid is read from the global config on every load, so a changed config applies to
        // the next request.
        String appSid = AdSdkManager.getConfig().getBaiduAppSid();
        nativeManager.setAppSid(appSid);
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first element is used even if several ads come back; a null or empty
                // list is handled like any other load failure.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    // The price is sent before onAdLoaded, so the bidding side has the eCPM by the
                    // time the listener hears of the load.
                    if (isBidding()) {
                        String ecpm = nativeResponse.getECPMLevel();
                        double ecpmValue = toEcpmValue(ecpm);
                        sendEcpm(ecpmValue);
                    }
                    // Replaced on each successful load, so show always wraps the most recent
                    // response.
                    biddingHolder = new BaiduNativeAd(context, nativeResponse, listener);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    recordFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    onLoadFailed();
                }
            }

            @Override
            public void onNoAd(int errCode, String errMsg) {
                // onNoAd and onNativeFail are handled the same way: the error code is joined with
                // the message, then logged, recorded and passed to onLoadFailed.
                String msg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
                AppLog.error(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                recordFailure(msg);
                onLoadFailed();
            }

            @Override
            public void onNativeFail(int errCode, String errMsg) {
                String msg = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
                AppLog.error(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                recordFailure(msg);
                onLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged and do not change the load state.
                AppLog.info(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLog.info(slotId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing the landing page is forwarded to the listener as onAdClosed.
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
