/*
 * Loads and shows a full-screen video ad through KsAdSDK as a bidding ad built on
 * KuaishouBiddingAd. onLossDone starts the load once the SDK is ready. The load callback keeps the
 * first returned ad, passes its media extra info and any positive eCPM to the base class, and
 * tells the listener the ad is loaded. showAd then routes playback events to the listener and
 * plays the ad. getExtraInfo reads a field of the loaded ad by reflection, so both it and showAd
 * depend on an earlier successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KuaishouBiddingAd {
    /**
     * Holds the first ad from the latest successful load; it stays null until then, and a failed
     * load leaves any earlier value in place.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener adStatusListener, AdContainerParams adContainer, String tag) {
        super(context, baseTask, configItem, adStatusListener, adContainer, tag);
    }

    @Override
    public void onLossDone() {
        // The request goes to runWhenSdkReady instead of being issued directly, so loading waits
        // on that call.
        runWhenSdkReady(this::requestFullScreenAd);
    }

    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        // The load is marked failed before the error is passed on, with the SDK
                        // error code and message joined into one string.
                        markLoadFailed();
                        notifyError(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                    }

                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only the first ad is used; a null or empty list, or a null first entry,
                        // counts as a failed load.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            fullScreenVideoAd = list.get(0);
                            applyExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                            // eCPM is reported only when positive, divided by 100.0, so 1500
                            // becomes 15.0; zero or negative values are skipped.
                            if (fullScreenVideoAd.getECPM() > 0) {
                                reportEcpm(fullScreenVideoAd.getECPM() / 100.0);
                            }
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        } else {
                            markLoadFailed();
                            notifyError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded, still-enabled ad and a non-null activity the call does nothing, and no
        // listener callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // The interaction listener is attached on each call and before playback starts, so
            // every playback event reaches the listener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // End of playback is reported as an exposure, while playback start is reported
                    // as the show event.
                    if (listener != null) {
                        listener.onAdExposure();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are only logged with both codes; the listener is not told.
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        // Dismissing the page grants the reward and then closes, whether the video
                        // ended or was skipped.
                        listener.onAdReward();
                        listener.onAdClosed();
                    }
                }
            });
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 keeps the SDK default, 1 mutes the video, anything else enables sound
            if (soundMode != 0) {
                // For example, soundMode 2 gives setVideoSoundEnable(true) and soundMode 1 gives
                // false.
                config.setVideoSoundEnable(soundMode != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The full-screen ad is reported under the reward-video source type.
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Must follow a successful load, since fullScreenVideoAd is dereferenced directly; a missing
     * field or a value that is not an AdInfo ends in a thrown exception.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads the SDK's internal ad info through reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible lets the read succeed even when the field is not public.
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }

    @Override
    public boolean isBidEnabled() {
        // This adapter always takes part in bidding.
        return true;
    }

}
