/*
 * Loads and shows a full-screen video ad through the SDK's unified interstitial ad, presented to
 * the rest of the program as a bidding reward-video ad source. onLossDone builds the SDK ad with a
 * callback listener and starts the load. When the ad arrives, the callbacks report its bid price,
 * mark it ready and tell adListener it loaded. Later calls to showAd, dispatchResult,
 * dispatchNoFill and destroy act on the ad field that onLossDone sets. Until that call the field
 * is null, and all of them except getExtraJson quietly do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class GdtFullScreenVideoAd extends RewardVideoAdSource {

    /**
     * Null until onLossDone creates it; showAd, dispatchResult, dispatchNoFill, applyVideoOption
     * and the SDK release in destroy all check it first.
     */
    private UnifiedInterstitialAD ad;

    public GdtFullScreenVideoAd(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener listener, AdContainerParams containerParams, String skipText) {
        super(context, baseTask, configItem, listener, containerParams, skipText);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reports the reward-video type even though the object loaded is the SDK's full-screen
        // interstitial.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void dispatchResult(String bidEcpm, int adnId) {
        if (ad != null) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidEcpm +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId);
            // Sends a loss notification to the SDK with the winning network id, a fixed code of 1
            // and the winning bid price.
            ad.sendLossNotification(adnId, 1, bidEcpm);
        }
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        // walks private fields of the SDK's ad object by reflection to reach its JSON data
        Object wrappedRef = ReflectionUtils.readField(ad, ad.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object delegateRef = ReflectionUtils.readField(wrappedRef, wrappedRef.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerRef = ReflectionUtils.readField(delegateRef, delegateRef.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object coreRef = ReflectionUtils.readField(innerRef, innerRef.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is cast to JSONObject; a value of any other type throws
        // ClassCastException.
        return (JSONObject) ReflectionUtils.readField(coreRef, coreRef.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLossDone() {
        // With no host activity the load is given up as a failure: load state is cleared, the
        // error is reported, an optional toast is shown, and the method returns before any SDK ad
        // is built.
        if (getActivity() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(logTag, msg);
            clearLoadState();
            reportError(msg);
            // The toast appears only when the global ad config enables toasts.
            if (AdSdkManager.getConfig().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // A close is reported to the listener twice, first as dismissed and then as
                    // closed.
                    adListener.onAdDismissed();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onADOpened() {
                // 广告打开
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADReceive() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // On receipt the bid price and level are reported first and the extras are
                // handled. Only then is the ad marked ready and the listener told it loaded.
                reportBidResult(ad.getECPM(), ad.getECPMLevel());
                handleExtras(ad.getExtraInfo());
                ready = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once the ad has been received. Most of its
                // callbacks only log; video completion is also forwarded to adListener as an
                // exposure.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onVideoError(com.qq.e.comm.util.AdError adError) {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));

                    }

                    @Override
                    public void onVideoInit() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    }

                    @Override
                    public void onVideoStart() {
                        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill reports fixed arguments, clears the load state, then reports the error
                // as its code followed by its message.
                reportWithTokens("", 0, 3);
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                clearLoadState();
                reportError(String.valueOf(adError.getErrorCode()) + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADLeftApplication() {

            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty. Either one selects the
        // three-argument constructor; otherwise adSource is passed in the five-argument form with
        // null in the fourth slot.
        if (TextUtils.isEmpty(adSource)) {
            ad = new UnifiedInterstitialAD(activity, placementId, listener);
        } else {
            ad = new UnifiedInterstitialAD(activity, placementId, listener, null, adSource);
        }
        // The video option is applied after construction, because applyVideoOption skips a null
        // ad, and before the load request starts.
        applyVideoOption();
        ad.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity) {
        if (ad != null) {
            // The ad is shown on the activity passed here, which may differ from the one used to
            // build it.
            ad.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean supportsVideo() {
        return true;
    }

    // mode 0 keeps the SDK's default video option; mode 1 mutes, any other mode plays with sound
    private void applyVideoOption() {
        if (ad == null || videoMode == 0) {
            return;
        }
        // Example: videoMode 1 gives muted true, while videoMode 2 gives false.
        boolean muted = videoMode == 1;
        // One flag drives both autoplay and detail-page muting, so the two always match.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(muted)
                .setDetailPageMuted(muted)
                .build();
        ad.setVideoOption(videoOption);
    }

    @Override
    public void dispatchNoFill() {
        if (ad != null) {
            // Sends a win notification to the SDK carrying lossPrice, and only when an ad was
            // created.
            ad.sendWinNotification(lossPrice);
        }
    }

    @Override
    public void destroy() {
        // The base-class cleanup runs first; the SDK ad is then released if one was created.
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
    }
}
