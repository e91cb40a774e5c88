/*
 * Loads one Kuaishou full-screen video ad through KsAdSDK, shows it, and passes the SDK's events
 * on to an AdLoaderListener. Loading starts in onLossDone, which runs requestFullScreenAd through
 * runTask. On success, the first ad in the returned list is stored in fullScreenAd, its media
 * extra info is applied, and onAdLoaded is sent. On an error or an unusable list, markLoadFailed
 * and then notifyError are called. showAd and getExtraInfo both depend on fullScreenAd having been
 * set by a successful load first.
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

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频广告封装类
 */
public class FullScreenVideoAdWrapper extends KuaishouBiddingAd {
    /**
     * Set only in the successful load callback, and null until then. showAd checks for that null,
     * but getExtraInfo does not.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWrapper(Context context,
                                    BaseTask task,
                                    PositionConfigBean.PositionConfigItem config,
                                    AdLoaderListener adListener,
                                    AdContainerParams adContainer,
                                    String logTag) {
        super(context, task, config, adListener, adContainer, logTag);
    }

    /**
     * Both capability flags are constant true, whatever the configuration.
     */
    @Override
    public boolean isBidEnabled() {
        return true;
    }

    @Override
    public boolean isCacheSupported() {
        return true;
    }

    @Override
    public void onLossDone() {
        // The load is triggered from this loss callback, inside runTask instead of being called
        // directly.
        runTask(() -> {
            requestFullScreenAd();
        });
    }

    /**
     * 加载广告
     */
    private void requestFullScreenAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFullScreenVideoAd(
                buildScene().build(),
                new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        AppLog.error(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);

                        // The failed state is marked before the error is passed on. The message is
                        // the error code, a decoded separator and the SDK's message joined
                        // together.
                        markLoadFailed();
                        notifyError(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                    }

                    // Only onFullScreenVideoAdLoad stores the ad or reports a result. This
                    // callback does nothing.
                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ads) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
                        AppLog.error(logTag,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // Only the first element is used, and any further ads are ignored. A null
                        // list, an empty list or a null first element all count as a failed load.
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                            fullScreenAd = ads.get(0);
                            applyExtraInfo(fullScreenAd.getMediaExtraInfo());
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            markLoadFailed();
                            notifyError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    /**
     * 显示广告
     *
     * @param activity 展示广告的Activity
     */
    @Override
    public void showAd(Activity activity) {
        // Returns without calling any listener when no ad is loaded, the ad reports it is not
        // enabled, or the activity is null. In those cases the caller gets no signal at all.
        if (fullScreenAd == null || !fullScreenAd.isAdEnable() || activity == null) {
            return;
        }

        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)  // 默认竖屏
                .build();

        // 设置广告交互监听器
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // A closed page sends onAdReward and then onAdClosed, so a reward is reported every
            // time the page is dismissed, even after onSkippedVideo.
            @Override
            public void onPageDismiss() {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdReward();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The end of playback is reported as onAdExposure, while the start of playback is
                // reported as onAdShow further down.
                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }

            // Play errors are only logged. No listener method is called for them.
            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraCode);
            }

            @Override
            public void onVideoPlayStart() {
                AppLog.info(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
        });

        // The interaction listener is attached before showFullScreenVideoAd, so callbacks from
        // this showing reach it.
        fullScreenAd.showFullScreenVideoAd(activity, playConfig);
    }

    /**
     * getDeclaredField looks only at fields declared on the ad's runtime class, not inherited
     * ones, and setAccessible allows a non-public field to be read. A null fullScreenAd, a missing
     * field or a value that is not an AdInfo each throws, and the declared Throwable passes that
     * to the caller.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        Field finalCoupon = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        finalCoupon.setAccessible(true);
        AdInfo adInfo = (AdInfo) finalCoupon.get(fullScreenAd);
        return adInfo;
    }
}
