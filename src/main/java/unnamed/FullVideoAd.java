/*
 * Adapts the SDK's full-screen video ad to the shared ad-loading flow. buildGMAdSlot builds one
 * request slot, used both for the bidding token in getBidId and for the request in loadAd. The
 * load callback stores the returned ad and a new interaction listener in the two public fields. It
 * passes the ad's media extras to setBidExtras and relays show, click, close, complete and skip
 * events to eventListener. showAd and getInnerBuyFunction later read those fields, so they depend
 * on a successful loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import java.util.Map;

public class FullVideoAd extends AbstractCsjAd {

    /**
     * Null until onFullScreenVideoAdLoad assigns it, so showAd does nothing before a successful
     * load.
     */
    @Nullable
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so showAd can attach the same listener again just
     * before showing.
     */
    @Nullable
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullVideoAd(@NonNull Context context, @NonNull BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem,
                AdLoaderListener eventListener, AdContainerParams adCallback, String tag) {
        super(context, task, positionConfigItem, eventListener, adCallback, tag);
    }

    @Nullable
    @Override
    public String getBidId() {
        // Builds the same slot as loadAd, so the token reflects the current codeId and any bidAdm.
        AdSlot slot = buildGMAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(slot, true, 8);
    }

    /** This adapter loads in loadAd(); once a lost bid is settled nothing more is needed. */
    @Override
    public void onLossDone() {
    }

    @Override
    public void loadAd() {
        AdSlot slot = buildGMAdSlot();
        // The request is asynchronous: results arrive only through the anonymous listener below,
        // never as a return value.
        TTAdNative adLoader = createAdNative2();

        adLoader.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.error(logTag,
                        toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                // loadNext runs before notifyError, so whatever loadNext starts is already under
                // way when listeners receive the error text, which is the code followed by the
                // message.
                loadNext();

                notifyError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLog.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
                fullScreenVideoAd = ad;

                Map<String, Object> map = ad.getMediaExtraInfo();
                // The ad's media extra info goes to setBidExtras as soon as the ad arrives, before
                // any listener hears of the load.
                setBidExtras(map);

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
                        // Every relayed event checks eventListener first, so an adapter built
                        // without a listener still logs and reports.
                        if (eventListener != null) {
                            eventListener.onAdShow();
                        }

                        // Uses the container's ad id when a container exists, otherwise an empty
                        // extra.
                        AdReporter.with(application)
                                .setExtra(adContainer != null ?
                                        adContainer.getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (eventListener != null) {
                            // Each close is reported as a reward first and then as a close,
                            // whether or not the video was skipped.
                            eventListener.onAdReward();
                            eventListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (eventListener != null) {
                            // Video completion is relayed as onAdExposure and also reported as
                            // complete.
                            eventListener.onAdExposure();
                        }

                        AdReporter.with(application).reportComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (eventListener != null) {
                            eventListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after both fields and listeners are set, so a listener may
                // call showAd right away.
                if (eventListener != null) {
                    eventListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // The overload that receives the cached ad does nothing; only the no-argument variant
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Always requests a 500 by 500 dp template, deep-link support and vertical orientation.
     */
    public final AdSlot buildGMAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                //重要! 需要通过setSupportDeepLink设置为true来使用DeepLink能力
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // Adds the bid payload only when bidAdm is non-empty; a null or empty bidAdm gives a plain
        // non-bidding request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // Runs after the fixed settings and the bid, so subclass extras are applied last.
        applyBuilderExtras(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if no ad has loaded yet or the activity is null.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the game-gift-bonus scene and no custom scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isCacheSupported() {
        return true;
    }

    /**
     * Walks two nested fields of the loaded ad, invokes a method on the inner object and casts the
     * result to JSONObject; any missing member or wrong type is thrown to the caller.
     */
    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // 通过反射逐层取出广告内部对象的扩展信息 JSON
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
