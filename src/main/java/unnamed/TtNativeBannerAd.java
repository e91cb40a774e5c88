/*
 * Loads and shows an express banner through the TT ad SDK. getBidId and onLossDone both build
 * their slot with buildAdSlot6, which takes its width from the container. onLossDone requests one
 * banner, keeps the first result in expressAd, attaches download and interaction listeners and
 * renders it; load success is reported only from onRenderSuccess. showAd later adds the rendered
 * view to the container and reattaches the listeners plus a dislike callback that removes the
 * view, and destroy releases expressAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲 Banner广告
 */
public class TtNativeBannerAd extends AbstractCsjAd {

    /**
     * Set only when a load returns ads; null before that and after destroy.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Stays 0 here and is passed as the accepted express height in buildAdSlot6.
     */
    public int expressHeight = 0;

    /**
     * Kept so showAd can reattach the same callbacks to expressAd.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    /**
     * 构造方法
     *
     * @param activity       Context
     * @param adContainer    BaseTask
     * @param positionConfig PositionConfigItem
     * @param eventListener  AdLoaderListener
     */
    public TtNativeBannerAd(Context activity, BaseTask adContainer,
                            PositionConfigBean.PositionConfigItem positionConfig,
                            AdLoaderListener eventListener, AdContainerParams container, String tag) {
        super(activity, adContainer, positionConfig, eventListener, container, tag);
    }

    /**
     * 获取竞价信息
     *
     * @return string 竞价token
     */
    @Override
    public String getBidId() {
        // A fresh slot is built on each call, so the token reflects the container width and bidAdm
        // at that moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(), true, 1);
    }

    /**
     * 加载广告
     */
    @Override
    public void onLossDone() {
        // The slot, and so the width, is fixed when the request starts; later container resizes do
        // not change it.
        AdSlot adSlot = buildAdSlot6();
        TTAdNative loader = createAdNative2();
        /*
         *广告请求回调
         */
        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The failure text joins the error code and message with a decoded separator and
                // is recorded before listeners are told.
                recordFailure(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list returns without calling notifyLoadFailed or onAdLoaded, so
                // neither outcome is reported in that case.
                if (list == null || list.size() == 0) {
                    return;
                }

                // Only the first ad is used, which matches setAdCount(1) in the slot.
                expressAd = list.get(0);
                // The media extra info is handed to setBidExtras before rendering, so bid data is
                // available as soon as the ad loads.
                setBidExtras(expressAd.getMediaExtraInfo());

                /*
                 * 设置下载监听
                 */
                expressAd.setDownloadListener(new AdDownloadListener());

                /*
                 * 设置广告交互相关事件回调
                 */
                expressInteractionListener =
                        new TTNativeExpressAd.ExpressAdInteractionListener() {

                            /**
                             * 广告点击事件回调
                             *
                             * @param view view
                             * @param type type
                             */
                            @Override
                            public void onAdClicked(View view, int type) {
                                if (eventListener != null) {
                                    eventListener.onAdClicked();
                                }
                                AppLog.info(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            /**
                             * 广告正在展示事件回调
                             *
                             * @param view view
                             * @param type type
                             */
                            @Override
                            public void onAdShow(View view, int type) {
                                // Showing clears adReady and adVisible, marking this loaded ad as
                                // used.
                                adReady = false;
                                adVisible = false;
                                if (eventListener != null) {
                                    eventListener.onAdShow();
                                }
                                AppLog.info(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            /**
                             * 广告播放渲染失败
                             *
                             * @param view  view
                             * @param msg    msg
                             * @param code errCode
                             */
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure is reported as a load failure, since onAdLoaded
                                // is only sent after a successful render.
                                notifyLoadFailed();
                                AppLog.error(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            /**
                             * 广告渲染成功回调
                             *
                             * @param view              view
                             * @param width             width
                             * @param height            height
                             */
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                if (eventListener != null) {
                                    eventListener.onAdLoaded();
                                }
                                AppLog.info(logTag,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The render result arrives through onRenderSuccess or onRenderFail, which is why
                // the interaction listener is attached first.
                expressAd.render();
            }
        };

        /*
         * 请求Banner广告
         */
        loader.loadBannerExpressAd(adSlot, adListener);
    }

    /**
     * 构建AdSlot
     *
     * @return AdSlot
     */
    public final AdSlot buildAdSlot6() {
        // Example: a laid-out container 1080 px wide with 24 px padding on each side gives
        // realWidth 1032 px, which DisplayUtil.pxToDp converts to dp; a width of zero or less, or
        // a missing container, keeps 320.
        int expressWidth = 320;
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup view = adContainer.getContainer();
            int realWidth = view.getWidth() - view.getPaddingStart() - view.getPaddingEnd();
            if (realWidth > 0) {
                expressWidth = DisplayUtil.pxToDp(realWidth);
            } else {
                expressWidth = 320;
            }
        }
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth,  expressHeight)
                .setImageAcceptedSize(640, 320);


        // bidAdm is added only when it is non-empty; without it the slot makes a normal, non-bid
        // request.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // The extras are applied after the fixed settings, just before build, so they see the
        // fully configured builder.
        applyBuilderExtras(adSlotBuilder);
        return adSlotBuilder.build();
    }

    /**
     * 显示广告
     *
     * @param activity activity
     */
    @Override
    public void showAd(Activity activity) {
        // Returns when nothing is loaded or the ad view already has a parent, which prevents
        // adding the same view twice.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }

        if (adContainer == null || adContainer.getContainer() == null) {
            return;
        }

        // The listeners are set again on each show, so the show uses the same callbacks as the
        // load.
        expressAd.setDownloadListener(new AdDownloadListener());
        expressAd.setExpressInteractionListener(expressInteractionListener);
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int index, String options,
                                   boolean enforce) {
                // The null check covers a dislike that arrives after destroy has cleared
                // expressAd; the close event is sent either way.
                if (expressAd != null) {
                    ViewUtils.removeFromParent(expressAd.getExpressAdView());
                }
                if (eventListener != null) {
                    eventListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        /*
         * 将广告View添加到容器中
         */
        adContainer.getContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    public void destroy() {
        // The superclass is destroyed first, then the SDK ad; nulling the field makes a later
        // showAd return early.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Reads two nested fields of expressAd by decoded names and calls a decoded method on the
        // result through ReflectUtils; the cast to JSONObject and any reflection failure surface
        // through the declared Throwable.
        return (JSONObject) ReflectUtils.reflect(
                (Object) ReflectUtils.reflect(
                        (Object) ReflectUtils.reflect(expressAd)
                                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
                ).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
        ).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
