/*
 * Loads a single native express ad as one bidding source. onLossDone builds a listener that
 * forwards click, close and exposure events to adListener. On load, the listener keeps the first
 * view, reports its eCPM and marks adReady; an empty list or a no-ad error moves on to loadNext.
 * renderInto later places the kept view into the container, and dispatchResult and dispatchNoFill
 * send bidding notifications through that same view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdProvider extends RewardVideoAdSource {

    /**
     * Set in onADLoaded and null until a load succeeds; the render and notification methods do
     * nothing while it is null.
     */
    private NativeExpressADView adView;

    public NativeExpressAdProvider(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config, AdLoaderListener listener, AdContainerParams container, String str) {
        super(context, task, config, listener, container, str);
    }

    @Override
    public void onLossDone() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {

            public void onADClicked(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            public void onADClosed(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            public void onADExposure(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            public void onADLeftApplication(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
            }

            public void onADLoaded(List<NativeExpressADView> list) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
                // A null or empty list is handled like no fill: the next source is tried and
                // adReady is not set.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first view is kept, matching the single ad requested by loadAD(1).
                adView = list.get(0);
                AdData data;
                if ((data = adView.getBoundData()) != null) {
                    reportBidResult(data.getECPM(), data.getECPMLevel());
                }
                handleExtras(adView.getExtraInfo());
                adReady = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            public void onNoAD(AdError adError) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
                // On no fill, the token report is sent first, then the next source is tried, and
                // the SDK error code and message are reported last.
                reportWithTokens("", 0, 3);
                loadNext();
                reportError(adError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg());
            }

            public void onRenderFail(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
            }

            public void onRenderSuccess(NativeExpressADView view) {
                AppLog.info(logTag, StringDecoder.decode(new byte[0], new byte[0]));
            }
        };
        ContextWrapper activity = getActivity();
        Context context = activity != null ? activity : appContext;
        // The width in dp defaults to 320 and is replaced by the container's inner width once
        // layout has measured it. For example, 1080 px with 30 px padding on each side gives 1020
        // px, which px2dp turns into 340 dp at density 3.
        int width = 320;
        if (container != null && container.getContainer() != null) {
            ViewGroup containerView = container.getContainer();
            int px = containerView.getWidth() - containerView.getPaddingLeft() - containerView.getPaddingRight();
            if (px > 0) {
                width = SizeUtils.px2dp(px);
            }
        }
        // The constructor that takes adSource is used only when a source string is set; the height
        // is left automatic so the SDK sizes the view to its content.
        NativeExpressAD nativeExpressAD = TextUtils.isEmpty(adSource) ? new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), appId, listener) : new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), appId, listener, adSource);
        // Video ads are set to play muted under autoplay policy 0.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void dispatchResult(String showAdSourceInfo, int showPrice) {
        if (adView != null) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[0], new byte[0]) + getTask().getLogTag() + StringDecoder.decode(new byte[0], new byte[0]) + appId + StringDecoder.decode(new byte[0], new byte[0]) + showAdSourceInfo + StringDecoder.decode(new byte[0], new byte[0]) + showPrice);
            // Passes the shown price and source info to the SDK as a loss notice for the kept
            // view.
            adView.sendLossNotification(showPrice, 1, showAdSourceInfo);
        }
    }

    @Override
    public void renderInto(Activity activity) {
        // A view that already has a parent is skipped, so repeated calls never add it twice.
        if (adView != null && adView.getParent() == null && container != null) {
            ViewGroup containerView = container.getContainer();
            if (containerView != null) {
                adView.render();

                // A full-width, wrap-height wrapper centers the wrap-content ad view inside the
                // container.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                FrameLayout flRoot = new FrameLayout(activity);
                lp.gravity = Gravity.CENTER;
                containerView.addView(flRoot, lp);
                FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(-2, -2);
                adLp.gravity = Gravity.CENTER;
                flRoot.addView(adView, adLp);
                // destroyAdView is passed as the cleanup action for the wrapper and the ad view.
                ViewUtil.bindDestroyOnDetach(flRoot, adView, () -> destroyAdView());
            }
        }
    }

    // Reads the raw ad JSON out of the SDK's internal objects by reflection.
    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Walks four nested fields, the last two read from each object's superclass. A null at any
        // step throws NullPointerException, which reaches callers through the declared Throwable.
        Object outerField = ReflectionUtils.readField(adView, adView.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object innerField = ReflectionUtils.readField(outerField, outerField.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object baseField = ReflectionUtils.readField(innerField, innerField.getClass().getSuperclass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object result = ReflectionUtils.readField(baseField, baseField.getClass().getSuperclass(), StringDecoder.decode(new byte[0], new byte[0]));
        return (JSONObject) result;
    }

    @Override
    public void dispatchNoFill() {
        if (adView != null) {
            // Sends lossPrice to the SDK as a win notice for the kept view.
            adView.sendWinNotification(lossPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Marks this source as taking part in bidding, which is what the win and loss notification
        // methods serve.
        return true;
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
