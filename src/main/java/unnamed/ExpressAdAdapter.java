/*
 * Loads, renders and shows a single template-rendered ad through the ByteDance open ad SDK
 * (TTAdSdk) for one position config item. getBidId and onLossDone both build their request with
 * buildAdSlot, which sizes the ad to the container's inner width. onLossDone keeps the first ad
 * returned, attaches the download and interaction listeners, then calls render. Only
 * onRenderSuccess reports the ad as loaded, after it has stored the rendered view and its rounded
 * size. showAd depends on that stored state: it reattaches the listeners, adds a dislike callback
 * and places the view in a new centred FrameLayout. destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲模板渲染广告 适配器
 */
public class ExpressAdAdapter extends AbstractCsjAd {

    /**
     * First ad from the most recent successful load; null before any load and again after destroy.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Set only when rendering succeeds. showAd adds it only while it has no parent, so a repeated
     * showAd does not add it a second time.
     */
    public View adView;
    /**
     * Rendered size rounded with FloatRounding. When either value is not positive, showAd adds the
     * view without explicit dimensions.
     */
    public int adWidth;
    public int adHeight;

    /**
     * Kept in a field so that showAd can reattach the same listener that was set at load time.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressAdAdapter(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdLoaderListener eventListener, AdContainerParams container, String title) {
        super(context, baseTask, positionConfigItem, eventListener, container, title);
    }

    @Override
    public String getBidId() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // Requests a bidding token for the same slot a load would use, so the token and the later
        // request describe the same size and code id.
        return adManager.getBiddingToken(buildAdSlot(), true, 5);
    }

    @Override
    public void onLossDone() {
        //构建广告请求的参数
        AdSlot adSlot = buildAdSlot();
        //调用express广告加载
        TTAdNative adLoadManager = createAdNative2();
        // The result comes back only through the listener, not as a return value; exactly one of
        // onError or onNativeExpressAdLoad is expected.
        adLoadManager.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int error, String message) {
                // Joins the SDK error code and message with a decoded separator, then reports the
                // load as failed.
                setErrorMessage(error + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + error
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list takes the same failure path as onError, so the caller still
                // receives an outcome.
                if (ads == null || ads.isEmpty()){
                    onLoadFailed();
                    return;
                }
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                //加载成功
                expressAd = ads.get(0);
                setBidExtras(expressAd.getMediaExtraInfo());
                //##3.2 监听广告 设置下载Listener
                expressAd.setDownloadListener(new AdDownloadListener());

                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure is reported as a load failure, so an ad that cannot
                        // render never reaches onAdLoaded.
                        AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        setErrorMessage(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        onLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view and its size are stored before onAdLoaded fires, so a showAd
                        // call made from that callback already finds them.
                        adView = view;
                        adWidth = FloatRounding.round(width);
                        adHeight = FloatRounding.round(height);
                        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                };

                // The listener is set before render because the render outcome arrives only
                // through it.
                expressAd.setExpressInteractionListener(interactionListener);
                //##3.3 渲染广告
                expressAd.render();
            }
        });
    }

    public final AdSlot buildAdSlot() {
        // Default width used when there is no measured container. For example, a container 720
        // wide with 20 padding on each side gives realWidth 680, which goes through
        // FloatRounding.floor. An unmeasured container of width 0 keeps the value 320.
        int expectWidth = 320;
        if (container != null && container.getContainer() != null) {
            ViewGroup containerView = container.getContainer();
            int width = containerView.getWidth();
            int paddingLeft = containerView.getPaddingLeft();
            int paddingRight = containerView.getPaddingRight();
            int realWidth =  width - paddingLeft - paddingRight;
            if (realWidth > 0) {
                expectWidth = FloatRounding.floor(realWidth);
            }
        }

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                //设置请求广告的数量
                .setAdCount(1)
                //广告期望的模板渲染的view的大小,用于向csj申请广告
                .setExpressViewAcceptedSize(expectWidth, 0f)
                //广告期望的原生渲染图的view的大小
                .setImageAcceptedSize(640, 320);
        // An ad markup from bidding turns this into a bid request; when it is null or empty, a
        // plain request is sent.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // Runs after every field above is set, so the extras can add to the builder or overwrite
        // those fields.
        applyBuilderExtras(adSlotBuilder);
        //构建adSlot
        return adSlotBuilder.build();
    }

    @Override
    public void showAd(Activity activity) {
        // Without an activity nothing is attached and no listener callback fires; only an error is
        // logged.
        if (activity == null) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            //调用方传参错误
            return;
        }
        if (expressAd != null) {
            // Listeners are set again on every show, rebinding the same interactionListener
            // instance.
            expressAd.setDownloadListener(new AdDownloadListener());
            expressAd.setExpressInteractionListener(interactionListener);
            //用户关闭广告回调
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Fetches the view from the SDK ad rather than using the adView field, then
                    // detaches it from its parent before reporting the close.
                    if (expressAd != null) {
                        View adView = expressAd.getExpressAdView();
                        ViewUtils.detachFromParent(adView);
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }

        // Attaching requires a rendered view that is not yet in a hierarchy and a container that
        // exists.
        if (adView != null
                && adView.getParent() == null
                && container != null
                && container.getContainer() != null) {
            ViewGroup containerView = container.getContainer();
            //重置容器布局
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each call that passes the guard adds a fresh full-width, wrap-content wrapper that
            // is centred in the container.
            FrameLayout bannerContainer = new FrameLayout(activity);
            //重置居中
            ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;
            containerView.addView(bannerContainer, layoutParams);

            // Uses the exact rendered pixel size, centred, when both dimensions are known.
            if (adWidth > 0 && adHeight > 0) {
                FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(adWidth, adHeight );
                adLayout.gravity = Gravity.CENTER;
                bannerContainer.addView(adView, adLayout);
            } else {
                bannerContainer.addView(adView);
            }
        }
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed and the field cleared after the base cleanup. Afterwards
        // getInnerBuyFunction returns null and showAd skips the listener setup.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Returns null when no ad is held.
        if (expressAd == null) {
            return null;
        }
        // Reads a field of the ad and then a field of that object by reflection, and finally
        // invokes a no-argument method whose result is returned as a JSONObject. Any reflection
        // failure propagates as a Throwable.
        Object  adNativeExpressView = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object javaObject = ReflectUtils.reflect(adNativeExpressView).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        JSONObject jsonObject = ReflectUtils.reflect(javaObject).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return jsonObject;
    }

}
