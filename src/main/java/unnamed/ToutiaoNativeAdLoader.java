/*
 * Loads a single native ad through the CSJ SDK, using the slot built by buildAdSlot9, which
 * getBidId also uses to request a bidding token. When onLossDone starts the load, a successful
 * result is stored in nativeAd, wrapped in CsjNativeAd as nativeAdData and reported through
 * adListener. An error or an empty list marks the load as failed and sends an error notice
 * instead. destroy releases the SDK ad before the base class cleanup runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 原生广告
 */
@Deprecated
public class ToutiaoNativeAdLoader extends AbstractCsjAd {

    public TTNativeAd nativeAd;

    public ToutiaoNativeAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem displayInfo, AdLoaderListener eventListener, AdContainerParams container, String str) {
        super(context, baseTask, displayInfo, eventListener, container, str);
    }

    @Override
    public void bindActivity(Activity activity) {
        attachActivity(activity);
    }

    @Override
    public String getBidId() {

        // The slot passed here is built the same way as the one used for loading, including any
        // bid markup already set.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot9(), false, 2);
    }

    @Override
    public void onLossDone() {
        createAdNative2().loadNativeAd(buildAdSlot9(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String str) {
                markLoadFailed();
                notifyError(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result is handled like an SDK error, so callers see a single
                // failure path.
                if (list == null || list.isEmpty()) {
                    markLoadFailed();
                    notifyError(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return;
                }

                // Only the first ad is used, which matches the slot's ad count of one.
                nativeAd = list.get(0);

                setMediaExtraInfo(nativeAd.getMediaExtraInfo());

                nativeAdData = new CsjNativeAd(nativeAd, adListener, ToutiaoNativeAdLoader.this);

                AppLog.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public final AdSlot buildAdSlot9() {
        AdSlot.Builder builderSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告id
                .setSupportDeepLink(true)  //是否支持DeepLink
                .setImageAcceptedSize(600, 257) //广告期望图片大小。

                .setNativeAdType(2) //请求原生广告时候的广告类型

                .setAdCount(1); //请求广告数量

        // Bid markup is attached only when it is non-empty, so a plain load uses the code id
        // alone.
        if (!TextUtils.isEmpty(bidAdm)) {
            builderSlot.withBid(bidAdm);
        }
        applyBuilderExtras(builderSlot);
        return builderSlot.build();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Follows two fields down from nativeAd by reflection, calls a method on the last object
        // and casts its result to JSONObject. Any reflection failure reaches the caller through
        // the declared Throwable.
        return (JSONObject) ReflectUtils.reflect((Object)
                ReflectUtils.reflect((Object)
                        ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{}
                                , new byte[]{})).get()
                ).field(StringDecoder.decode(new byte[]{}
                        , new byte[]{}
                )).get()
        ).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
