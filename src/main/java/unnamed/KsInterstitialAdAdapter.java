/*
 * Adapts a KsAdSDK interstitial ad to the shared ad-loader callbacks of KuaishouBiddingAd. loadAd
 * passes requestAd to runWhenSdkReady. The load callback keeps the first returned ad and applies
 * its media extra info. It then attaches an interaction listener that forwards click, show,
 * dismiss and skip events to adListener, and reports onAdLoaded. Load errors and empty results
 * call release() before notifyError, and showAd displays nothing until the load callback has set
 * interstitialAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdAdapter extends KuaishouBiddingAd {

    /**
     * Set only in onInterstitialAdLoad and null until a load succeeds, which makes showAd do
     * nothing.
     */
    private KsInterstitialAd interstitialAd;

    /**
     * Kept so showAd can attach the same listener again before each display.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdAdapter(Context context, BaseTask task, final PositionConfigBean.PositionConfigItem item,
                                   final AdLoaderListener listener, AdContainerParams adContainer, String posTag) {
        super(context, task, item, listener, adContainer, posTag);
    }

    @Override
    public boolean isBidEnabled() {
        return true;
    }

    /** This adapter loads in loadAd(); once a lost bid is settled nothing more is needed. */
    @Override
    public void onLossDone() {
    }

    @Override
    public void loadAd() {
        runWhenSdkReady(() -> requestAd());
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // 通过反射读取广告模板中的第一条广告信息
        Class clazz = interstitialAd.getClass();
        // The field name is decoded at runtime; if the ad's class has no such field,
        // getDeclaredField throws NoSuchFieldException, which leaves through the throws clause.
        Field adTemplate = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible lets get() read the field even when it is private.
        adTemplate.setAccessible(true);
        AdTemplate obj = (AdTemplate)adTemplate.get(interstitialAd);
        // Returns the first entry of adInfoList, or null when the template is missing or the list
        // is empty; interstitialAd must already be loaded, because its class is read first.
        if (obj != null && obj.adInfoList.size() > 0) {
            return obj.adInfoList.get(0);
        }
        return null;
    }

    private void requestAd() {
        //设置请求场景
        KsScene scene = buildScene().build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.error(tag,  StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // release() runs before notifyError, the same order used for an empty result
                // below.
                release();
                notifyError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksInterstitialAds);
                // A null or empty list counts as a failure even though the SDK reached the load
                // callback.
                if (null == ksInterstitialAds || ksInterstitialAds.size() == 0) {
                    release();
                    notifyError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is used; any others in the list are ignored.
                interstitialAd = ksInterstitialAds.get(0);
                // The media extra info is applied before adListener.onAdLoaded is called, so it is
                // in place when the load is reported.
                applyExtraInfo(interstitialAd.getMediaExtraInfo());
                //设置插屏广告交互监听器
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdShow();
                        }
                    }

                    // onAdClosed is only logged; the close that adListener receives comes from
                    // onPageDismiss below.
                    @Override
                    public void onAdClosed() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onPageDismiss() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // Video play errors are logged only and are not forwarded to adListener.
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onSkippedAd() {
                        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                interstitialAd.setAdInteractionListener(interactionListener);


                // onAdLoaded is sent only after the interaction listener is attached.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing when no ad has loaded or no Activity is given.
        if (interstitialAd != null) {
            if (null == activity) {
                return;
            }

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
            // The listener is set again before showing, the same object attached at load time.
            interstitialAd.setAdInteractionListener(interactionListener);

            // 0 保持默认声音设置，1 静音播放
            if (this.videoSoundMode != 0) {
                // Any other nonzero mode enables sound: for example videoSoundMode 2 gives
                // setVideoSoundEnable(true), 1 gives false, and 0 leaves the config untouched.
                playConfig.setVideoSoundEnable
                        (this.videoSoundMode == 1 ? false : true);
            }
            interstitialAd.showInterstitialAd(activity, playConfig);
        }
    }

}
