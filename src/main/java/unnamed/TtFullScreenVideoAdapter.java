/*
 * Loads and shows a full-screen video ad through the TTAdSdk ad SDK for one ad position, with
 * bidding support. onLossDone builds an AdSlot with buildAdSlot8 and requests the ad. On success
 * it stores the ad and a new interaction listener in the two public fields. showAd later
 * reattaches that listener and displays the ad, so it does nothing until a load has succeeded. SDK
 * playback callbacks are forwarded to adEventListener and reported to AdReporter, and getBidId
 * builds its bidding token from the same slot settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告适配器
 */
public class TtFullScreenVideoAdapter extends AbstractCsjAd {
    /**
     * Stays null until onFullScreenVideoAdLoad runs; showAd and getInnerBuyFunction both read it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created once per successful load and kept so showAd can attach it again before display.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdListener;

    public TtFullScreenVideoAdapter(Context context, BaseTask adCodeInfo, PositionConfigBean.PositionConfigItem positionConfig, AdLoaderListener eventListener, AdContainerParams adContainer, String codeId) {
        super(context, adCodeInfo, positionConfig, eventListener, adContainer, codeId);
    }

    @Override
    public String getBidId() {
        // Uses the same slot as the load request, so the token matches its codeId, size,
        // orientation and any bidAdm; true and 8 go to the SDK as given.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(), true, 8);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void onLossDone() {
        AdSlot adSlot8 = buildAdSlot8();                //请求广告对象
        // The result arrives asynchronously through this listener; nothing is stored until
        // onFullScreenVideoAdLoad.
        createAdNative2().loadFullScreenVideoAd(adSlot8, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.error(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On failure the ad is marked shown first, and then the code and message are
                // joined into one string for notifyError.
                markAdShown();
                notifyError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLog.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
                // Stored before the listener is built, so the callbacks and showAd work on this ad
                // instance.
                fullScreenVideoAd = ad;
                //设置MediaExtraInfo
                setMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                // 设置下载监听
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
                fullScreenVideoAdListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each callback checks adEventListener for null; without one, events are
                        // dropped, but AdReporter calls still run.
                        if (adEventListener != null) {
                            // Closing always sends a reward before the close event, whether the
                            // video was completed or skipped.
                            adEventListener.onAdReward();
                            adEventListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
                        if (adEventListener != null) {
                            adEventListener.onAdShow();
                        }
                        //上报曝光
                        AdReporter.getInstance(application).reportShow(null != adContainer ? adContainer.getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adEventListener != null) {
                            adEventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adEventListener != null) {
                            adEventListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adEventListener != null) {
                            adEventListener.onAdExposure();
                        }
                        // Completion is reported whether or not a listener is present.
                        AdReporter.getInstance(application).reportComplete();
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdListener);
                // onAdLoaded fires only after the interaction listener is attached, so a caller
                // that shows the ad at once still receives the callbacks.
                if (adEventListener != null) {
                    adEventListener.onAdLoaded();
                }
            }

            // This overload, which receives the ad, is left empty; only the no-argument version
            // logs caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    public final AdSlot buildAdSlot8() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                //期望个性化模板广告大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // bidAdm set by bidding turns this into a bid-based load; when empty, the slot is a plain
        // request for codeId.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Extras from the base class are applied last, after the fixed size and orientation
        // settings.
        applyBuilderExtras(builder);
        return builder.build();
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    // 通过反射读取广告对象内部的 JSONObject 数据
    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Walks two nested fields of the loaded ad and then calls a method on the inner object;
        // any reflection failure, or a result that is not a JSONObject, is thrown to the caller.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // Silently does nothing when no ad has loaded or no Activity is given.
        if (fullScreenVideoAd != null && activity != null) {
            //设置回调
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
            // Listeners are set again just before showing, so callbacks go to this adapter's
            // current listener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdListener);
            //展示广告
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }
}
