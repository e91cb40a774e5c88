/*
 * Loads one CSJ feed ad through TTAdSdk and wraps it for the shared ad pipeline. buildAdSlot4
 * builds the request that both the bidding token and the actual load in onLossDone use. On success
 * the first returned ad is kept, wrapped in a CsjNativeAd and reported through adListener. Errors
 * and empty results mark the load as failed instead. destroy releases the held ad, and
 * getInnerBuyFunction reads a JSON object out of it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 信息流广告适配器
 */
public class FeedAdAdapter extends AbstractCsjAd {


    public TTFeedAd feedAd;

    public FeedAdAdapter(Context context,
                         BaseTask task,
                         PositionConfigBean.PositionConfigItem positionConfig,
                         AdLoaderListener listener,
                         AdContainerParams adContainer,
                         String tag) {
        super(context, task, positionConfig, listener, adContainer, tag);
        // Set here so that every slot built by buildAdSlot4 for this adapter asks for render
        // control.
        useRenderControl = true;
    }

    @Override
    public String getBidId() {
        // The token is requested for the same slot description that onLossDone later loads.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), false, 5);
    }

    @Override
    public void onLossDone() {
        TTAdNative adNative = createAdNative2();
        AdSlot adSlot = buildAdSlot4();
        // The callbacks run asynchronously, so feedAd and nativeAdData stay unset until
        // onFeedAdLoad delivers ads.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                markLoadFailed();
                notifyError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
                // A null or empty list only marks the load as failed. Unlike onError, it sends no
                // notifyError.
                if (list == null || list.isEmpty()) {
                    markLoadFailed();
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set in buildAdSlot4.
                feedAd = list.get(0);
                nativeAdData = new CsjNativeAd(feedAd, adListener, FeedAdAdapter.this);
                setMediaExtraInfo(list.get(0).getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public final AdSlot buildAdSlot4() {
        // The request asks for a single ad with deep-link support and a 640 by 320 accepted image
        // size. The media extra is sent as its string form, or as null when it is absent.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(640, 320).setUserID(getUserId()).setMediaExtra(getMediaExtra() != null ? String.valueOf(getMediaExtra()) : null).setOrientation(1);
        // Subclass extras are applied before the render-control and bid options, so those two are
        // added after them.
        applyBuilderExtras(builder);
        if (useRenderControl) {
            builder.supportRenderControl();
        }
        // A held bid response is attached with withBid. A null or empty bidAdm leaves the request
        // without one.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        doShowAd(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load or more than once. Clearing the field
        // drops the reference to the SDK object.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Starts from feedAd, reads three fields by name in turn, then calls a method on the last
        // object and casts its result to JSONObject. A missing field or method, or a result of
        // another type, surfaces as an exception.
        Object mMediaExtraInfo = feedAd;
        mMediaExtraInfo = ReflectUtils.reflect(mMediaExtraInfo).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        mMediaExtraInfo = ReflectUtils.reflect(mMediaExtraInfo).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object extraObj = ReflectUtils.reflect(mMediaExtraInfo).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(extraObj).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
