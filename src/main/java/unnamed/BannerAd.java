/*
 * Adapts a bidding banner view from an ads SDK to the RewardVideoAdSource base class. onLossDone
 * creates the view with a listener that passes load, exposure, click and close events to
 * adListener, then starts loading. Later, attachToContainer puts the loaded view into the host
 * container. The bannerView field is shared by every later call, and the attach, bid-result and
 * destroy methods check it for null first. The loadFailed flag stops a repeated no-ad callback
 * from reporting failure more than once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class BannerAd extends RewardVideoAdSource {

    private UnifiedBannerView bannerView;
    private boolean loadFailed;

    public BannerAd(Context context,
                    BaseTask task,
                    PositionConfigBean.PositionConfigItem config,
                    AdLoaderListener listener,
                    AdContainerParams container, String extData) {
        super(context, task, config, listener, container, extData);
    }

    /**
     * 请求广告
     */
    @Override
    public void onLossDone() {
        // A banner view needs an activity to be built, so without one the request ends at once: it
        // is marked finished and reported as failed, and a toast appears only when debug mode is
        // on.
        if (getActivity() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(logTag, msg);
            markFinished();
            failed(msg);
            if (AdSdkManager.getConfig().isDebugEnabled()) {
                Toast.makeText(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Every callback except onADLeftApplication forwards to adListener, and does nothing when
        // no listener is set.
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                // loadFailed is set only after the failure has been reported, so a second onNoAD
                // on the same instance reports nothing.
                if (!(loadFailed)) {
                    reportWithTokens("", 0, 3);
                    markFinished();
                    failed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    loadFailed = true;
                }
            }

            @Override
            public void onADReceive() {
                // The bid price and its level are reported, and the extra info is handed to
                // handleExtras, before onAdLoaded is sent. Listeners therefore see the bid data
                // already recorded.
                reportBidResult(bannerView.getECPM(), bannerView.getECPMLevel());
                handleExtras(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        };
        Activity bActivity = getActivity();
        // An empty or null adSource uses the three-argument constructor; otherwise adSource is
        // passed to the longer constructor with null as its fourth argument.
        if (TextUtils.isEmpty(adSource)) {
            bannerView = new UnifiedBannerView(bActivity, posId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(bActivity, posId, bannerListener, null, adSource);
        }

        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    /**
     * 广告展示
     */
    @Override
    public void attachToContainer(final Activity activity) {
        if (bannerView != null && container != null && container.getContainer() != null) {
            // Android throws IllegalStateException when a view that already has a parent is added
            // again, so a repeated call with an attached view does nothing.
            if (bannerView.getParent() == null) {
                container.getContainer().addView(bannerView);
                // this::destroy is passed to ViewUtil.attachView together with the container and
                // the view.
                ViewUtil.attachView(container.getContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Walks a chain of nine private fields inside the SDK view to reach a JSONObject. Some
        // fields are read against a superclass or grandparent class, because that is the class
        // that declares them. If a link is null or bannerView was never created, getClass throws;
        // a missing field fails inside ReflectionUtils. Either failure goes to the caller through
        // the throws Throwable clause.
        Class<?> bClass = bannerView.getClass();
        Object aVal = ReflectionUtils.readField(bannerView, bClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> fClass = aVal.getClass();
        Object bVal = ReflectionUtils.readField(aVal, fClass.getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> gClass = bVal.getClass();
        Object cVal = ReflectionUtils.readField(bVal, gClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> hClass = cVal.getClass();
        Object dVal = ReflectionUtils.readField(cVal, hClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> iClass = dVal.getClass().getSuperclass();
        Object eVal = ReflectionUtils.readField(dVal, iClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> jClass = eVal.getClass();
        Object fVal = ReflectionUtils.readField(eVal, jClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> kClass = fVal.getClass();
        Object gVal = ReflectionUtils.readField(fVal, kClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> lClass = gVal.getClass();
        Object windowVal = ReflectionUtils.readField(gVal, lClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> finalClass = windowVal.getClass().getSuperclass();
        Object extrasVal = ReflectionUtils.readField(windowVal, finalClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Class<?> extrasClass = extrasVal.getClass().getSuperclass();
        Object resultVal = ReflectionUtils.readField(extrasVal, extrasClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) resultVal;
    }

    @Override
    public void dispatchResult(String adnId, int price) {
        // Does nothing before onLossDone has created the view.
        if (bannerView != null) {
            AppLog.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            bannerView.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    public void dispatchNoFill() {
        if (bannerView != null) {
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        // The base class cleanup runs first; the SDK view is destroyed only if a load created one.
        super.destroy();
        AppLog.info(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }
}
