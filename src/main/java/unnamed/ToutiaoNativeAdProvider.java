/*
 * Loads one TTAdSdk native ad for a configured position within the AbstractCsjAd flow. onLossDone
 * builds an AdSlot and requests a native ad. The first returned ad is wrapped in a CsjNativeAd,
 * stored as the base class's native data, and announced to the loader listener. Errors and empty
 * results reset loading and report failure instead. The same slot settings feed getBidId, and
 * destroy releases the loaded ad before the base cleanup.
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
 * 原生信息流广告提供者
 */
public class ToutiaoNativeAdProvider extends AbstractCsjAd {

    public ToutiaoNativeAdProvider(Context context, BaseTask ownerTask, PositionConfigBean.PositionConfigItem posConfig,
                                   AdLoaderListener AdLoaderListener, AdContainerParams adContainer, String adCode) {

        super(context, ownerTask, posConfig, AdLoaderListener, adContainer, adCode);
    }

    /* ==================== 业务字段 ==================== */

    /**
     * 缓存已加载的广告对象
     */
    public TTNativeAd nativeAd;

    /**
     * These static helpers forward to inherited members for the anonymous listener below; the
     * three listener getters all return the same adListener.
     */
    public static AdLoaderListener getListenerForResult(ToutiaoNativeAdProvider provider) {
        return provider.adListener;
    }

    public static void resetLoadingOnError(ToutiaoNativeAdProvider provider) {
        provider.resetLoading();
    }

    public static void resetLoadingOnEmpty(ToutiaoNativeAdProvider provider) {
        provider.resetLoading();
    }

    public static BaseNativeAd setNativeAdHolder(ToutiaoNativeAdProvider provider, BaseNativeAd nativeAdHolder) {
        provider.nativeAdData = nativeAdHolder;
        return nativeAdHolder;
    }

    public static AdLoaderListener getListenerForLoader(ToutiaoNativeAdProvider provider) {
        return provider.adListener;
    }

    public static void reportLoadError(ToutiaoNativeAdProvider provider, String message) {
        provider.loadFailed(message);
    }

    public static AdLoaderListener getListenerForCallback(ToutiaoNativeAdProvider provider) {
        return provider.adListener;
    }

    public static String getSlotKey(ToutiaoNativeAdProvider provider) {
        return provider.slotKey;
    }

    /**
     * Empty results and errors both go through loadFailed and differ only in their message.
     */
    public static void reportEmptyResult(ToutiaoNativeAdProvider provider, String message) {
        provider.loadFailed(message);
    }

    /* ==================== 生命周期 ==================== */

    @Override
    public void onLossDone() {
        // A fresh slot is built for each load, so it uses the current bidAdm.
        AdSlot adSlot = buildAdSlot2();
        createAdNative2().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
                // 广告请求失败
                resetLoadingOnError(ToutiaoNativeAdProvider.this);
                // The failure message joins the numeric code and the SDK message with a decoded
                // separator.
                reportLoadError(ToutiaoNativeAdProvider.this,
                        code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Only the first ad is kept even if several arrive; a null or empty list is
                // treated as a failure.
                if (ads != null && !ads.isEmpty()) {
                    ToutiaoNativeAdProvider.this.nativeAd = ads.get(0);

                    // The ad's media extra info goes to the base class before the wrapper is
                    // built.
                    setMediaExtraInfo(ToutiaoNativeAdProvider.this.nativeAd.getMediaExtraInfo());

                    BaseNativeAd baseNativeAd = new CsjNativeAd(nativeAd, getListenerForLoader(ToutiaoNativeAdProvider.this), ToutiaoNativeAdProvider.this);
                    ToutiaoNativeAdProvider.setNativeAdHolder(ToutiaoNativeAdProvider.this, baseNativeAd);

                    // 回调加载成功
                    AppLog.info(getSlotKey(ToutiaoNativeAdProvider.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Success is announced only when a listener exists; the ad stays stored either
                    // way.
                    if (getListenerForResult(ToutiaoNativeAdProvider.this) != null) {
                        getListenerForCallback(ToutiaoNativeAdProvider.this).onAdLoaded();
                    }
                } else {
                    resetLoadingOnEmpty(ToutiaoNativeAdProvider.this);
                    reportEmptyResult(ToutiaoNativeAdProvider.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * 构建广告请求参数
     */
    public final AdSlot buildAdSlot2() {
        // Requests one native ad of type 1 with 600 by 257 px images and deep links allowed, using
        // adPositionId as the code id.
        AdSlot.Builder builder = new AdSlot.Builder()
                // 穿山甲广告位 ID
                .setCodeId(adPositionId)
                // 支持深度链接
                .setSupportDeepLink(true)
                // 图片大小，单位为px
                .setImageAcceptedSize(600, 257)
                // 原生广告类型
                .setNativeAdType(1)
                // 加载广告个数
                .setAdCount(1);

        // 设置出价
        if (!TextUtils.isEmpty(bidAdm)) {
            // A non-empty bid payload makes the slot load that bid's ad; a null or empty bidAdm
            // leaves a plain request.
            builder.withBid(bidAdm);
        }
        // Base-class extras are applied after the fixed settings and before the slot is built.
        applyBuilderExtras(builder);
        return builder.build();
    }

    @Override
    public String getBidId() {
        // Builds a new slot on each call, so the token reflects the current bidAdm and settings.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 1);
    }

    @Override
    public void showAd(Activity activity) {
        doShowAd(activity);
    }

    @Override
    public void destroy() {
        // When no ad has loaded, only the base cleanup runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // 通过反射逐层读取附加信息
        Object innerObject = ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object nestedObject = ReflectUtils.reflect(innerObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(nestedObject).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
