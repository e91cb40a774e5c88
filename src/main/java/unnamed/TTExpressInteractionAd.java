/*
 * Deprecated adapter that loads and shows one interstitial express ad from TTAdSdk for a
 * configured position. buildAdSlot2 builds the request from codeId, adStyle and an optional bid
 * payload. getBidId asks the SDK for a bidding token with that slot, and onLossDone performs the
 * load. The first loaded ad is stored, given a listener that forwards click, dismiss, show and
 * render success to eventListener, and rendered. showAd displays it later and destroyAd releases
 * it. The static helpers only read slotId or eventListener, or call base methods, for use inside
 * the anonymous listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TTExpressInteractionAd extends AbstractCsjAd {

    public TTExpressInteractionAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener adEventListener, AdContainerParams adContainer, String codeId) {
        super(context, task, configItem, adEventListener, adContainer, codeId);
        // adStyle decides the express view height requested in buildAdSlot2.
        this.adStyle = configItem.getAdStyle();
    }

    @Override
    public String getBidId() {
        // A new slot is built on each call, so the token reflects bidAdm and extras as they are
        // now.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 2);
    }

    @Override
    public void onLossDone() {
        AdSlot adSlot = buildAdSlot2();
        TTAdNative csjAdNativeLoader = createAdNative2();
        // Each call starts a new load and replaces expressAd and adInteractionListener on success;
        // the earlier ad is not destroyed here.
        csjAdNativeLoader.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The code and message are joined with decoded separators, logged, passed to
                // reportError, and then the load is marked failed.
                AppLog.error(slotIdOfError(TTExpressInteractionAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                setErrorMessage(TTExpressInteractionAd.this, i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                notifyFailedAgain(TTExpressInteractionAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty ad list counts as failure without any error message reported.
                if (list == null || list.size() == 0) {
                    notifyFailed(TTExpressInteractionAd.this);
                    return;
                }

                // Only the first ad is used, matching the ad count of 1 in the slot.
                expressAd = list.get(0);
                setBidExtras(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener());
                // Kept in a field so showAd can attach the same listener again before showing.
                adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppLog.info(slotIdOfClick(TTExpressInteractionAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each callback checks eventListener for null first; the get and getTarget
                        // helpers read the same field.
                        if (getClickListener(TTExpressInteractionAd.this) != null) {
                            getClickListenerTarget(TTExpressInteractionAd.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AppLog.info(slotIdOfDismiss(TTExpressInteractionAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getDismissListener(TTExpressInteractionAd.this) != null) {
                            getDismissListenerTarget(TTExpressInteractionAd.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppLog.info(slotIdOfShow(TTExpressInteractionAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getShowListener(TTExpressInteractionAd.this) != null) {
                            getShowListenerTarget(TTExpressInteractionAd.this).onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AppLog.error(slotIdOfRenderFail(TTExpressInteractionAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure is reported as a load failure, so an ad that loaded but
                        // did not render counts as failed.
                        notifyRenderFailed(TTExpressInteractionAd.this);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is sent only once rendering succeeds, not when the ad list
                        // arrives.
                        if (getLoadListener(TTExpressInteractionAd.this) != null) {
                            getLoadListenerTarget(TTExpressInteractionAd.this).onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(adInteractionListener);
                // The render result comes back through onRenderSuccess or onRenderFail in the
                // listener above.
                expressAd.render();
            }
        });
    }

    public final AdSlot buildAdSlot2() {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, Float.valueOf((adStyle == 52 ? 350 : adStyle == 53 ? 525 : adStyle == 54 ? 232 : 0)))
                .setImageAcceptedSize(640, 320)
                .setAdCount(1);

        // The bid payload is attached only when bidAdm is non-empty; otherwise the slot is sent
        // without it.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The base class adds its own settings to the builder just before build.
        applyBuilderExtras(builder);

        return builder.build();
    }

    public int adStyle;
    public TTNativeExpressAd.AdInteractionListener adInteractionListener;
    public TTNativeExpressAd expressAd;

    @Override
    public void showAd(final Activity activity) {
        // Does nothing when no ad is loaded or activity is null; the download and interaction
        // listeners are attached again before every show.
        if (null != expressAd && activity != null) {
            expressAd.setDownloadListener(new AdDownloadListener());
            expressAd.setExpressInteractionListener(adInteractionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // After this, showAd does nothing until onLossDone loads a new ad.
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Reads a private field with a decoded name from the SDK ad through reflection, then calls
        // a no-argument method with a decoded name on that field's value. It throws if expressAd
        // is null, if either name is missing, or if the result is not a JSONObject.
        Class<?> cls = expressAd.getClass();
        Field innerField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        innerField.setAccessible(true);
        Object inner = innerField.get(expressAd);
        Class<?> innerClass = inner.getClass();
        Method jsonMethod = innerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]);

        return (JSONObject) jsonMethod.invoke(inner);
    }

    public static AdLoaderListener getClickListener(final TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static AdLoaderListener getClickListenerTarget(final TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static String slotIdOfClick(final TTExpressInteractionAd ad) {
        return ad.slotId;
    }

    public static AdLoaderListener getDismissListener(TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static AdLoaderListener getDismissListenerTarget(TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static String slotIdOfDismiss(final TTExpressInteractionAd ad) {
        return ad.slotId;
    }

    public static AdLoaderListener getShowListener(final TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static AdLoaderListener getShowListenerTarget(final TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static String slotIdOfShow(TTExpressInteractionAd ad) {
        return ad.slotId;
    }

    public static AdLoaderListener getLoadListenerTarget(TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static AdLoaderListener getLoadListener(TTExpressInteractionAd ad) {
        return ad.eventListener;
    }

    public static void setErrorMessage(final TTExpressInteractionAd ad, final String msg) {
        // Passes the joined error text to the base reportError.
        ad.reportError(msg);
    }

    public static String slotIdOfError(final TTExpressInteractionAd ad) {
        return ad.slotId;
    }

    public static void notifyFailed(final TTExpressInteractionAd ad) {
        // notifyFailed, notifyRenderFailed and notifyFailedAgain all call markLoadFailed; they
        // differ only in the listener callback that uses them.
        ad.markLoadFailed();
    }

    public static void notifyRenderFailed(final TTExpressInteractionAd ad) {
        ad.markLoadFailed();
    }

    public static void notifyFailedAgain(final TTExpressInteractionAd ad) {
        ad.markLoadFailed();
    }

    public static String slotIdOfRenderFail(final TTExpressInteractionAd ad) {
        return ad.slotId;
    }
}
