/*
 * Loads one splash ad through KsAdSDK, keeps it, and draws it into the configured container when
 * an activity is attached. The request waits until runWhenSdkReady invokes it. A load error or a
 * null result calls markFinished and then reportError. A successful load stores the ad, applies
 * its media extra info and calls onAdLoaded. Once the ad is shown, the SDK's interaction callbacks
 * are forwarded to adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdAdapter extends KuaishouBiddingAd {

    private KsSplashScreenAd splashAd;

    public SplashAdAdapter(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener listener, AdContainerParams container, String key) {
        super(context, task, positionConfigItem, listener, container, key);
    }

    /** This adapter loads in loadAd(); once a lost bid is settled nothing more is needed. */
    @Override
    public void onLossDone() {
    }

    @Override
    public void loadAd() {
        // The method reference defers the request until runWhenSdkReady invokes it.
        runWhenSdkReady(this::loadSplashAd);
    }

    private void loadSplashAd() {
        // buildScene comes from the parent class and supplies the request scene.
        KsScene scene = buildScene().build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // 错误日志
                AppLog.error(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                // markFinished comes before reportError, the same order the null-ad branch uses;
                // the error text is the code and message joined by a decoded separator.
                markFinished();
                reportError(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad);
                // The callback's parameter is nullable, so a null ad is handled as a failure
                // instead of being stored.
                if (ad == null) {
                    markFinished();
                    reportError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // splashAd is assigned only here; onActivityAttached and getExtraInfo depend on it
                // being non-null.
                splashAd = ad;
                applyExtraInfo(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean supportsSplash() {
        return true;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        // Showing needs both a loaded ad and a container; if the activity attaches before the load
        // completes, this call draws nothing.
        if (splashAd != null && container != null && container.getContainer() != null) {
            showSplashAd(activity, container.getContainer());
        }
    }

    private void showSplashAd(Activity activity, ViewGroup splashContainer) {
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // An AdEventSink receives the error code and message via markShown; any other
                // listener is only told the ad was dismissed.
                if (adListener instanceof AdEventSink) {
                    ((AdEventSink) adListener).markShown(new AdErrorInfo(i, s));
                } else if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onAdShowEnd() {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Both a normal end and a skip report onAdClosed, so listeners cannot tell them
                // apart.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                AppLog.info(adKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

        });

        // getView may return null, in which case nothing is added to the container.
        if (view != null) {
            splashContainer.addView(view);
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a private field of the SDK ad object by reflection, named by a decoded string; a
        // missing field throws NoSuchFieldException and a null splashAd throws
        // NullPointerException, both passed out through throws Throwable.
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }
}
