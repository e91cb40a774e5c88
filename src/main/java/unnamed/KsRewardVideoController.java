/*
 * Adapts a Kuaishou rewarded-video ad to the app's loader contract. onLossDone waits for the SDK
 * to be ready and then requests ads. The first result is kept in rewardVideoAd, and success or
 * failure is reported through adListener or the inherited failure helpers. showAd registers an
 * interaction listener that forwards SDK events to adListener, builds a portrait play config, and
 * adds adKey's tag rule to AdActivityTracker before playback starts. The playback-start and
 * playback-error callbacks remove that rule again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手 Reward Video Ad 适配类（激励视频）
 */
public class KsRewardVideoController extends KuaishouBiddingAd {

    /**
     * Stays null until a load succeeds. While it is null, showAd does nothing, and getExtraInfo
     * cannot read from it.
     */
    private KsRewardVideoAd rewardVideoAd; // 激励视频广告对象
    private ArrayList<String> tags;        // 广告 tag
    /**
     * Built from a string, the position type and this instance's hashCode, so controllers for the
     * same position type usually get distinct keys in the tracker.
     */
    private String adKey;                  // 广告唯一标识

    public KsRewardVideoController(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfig,
                                   AdLoaderListener adListener, AdContainerParams adContainer, String logTag) {
        super(context, task, positionConfig, adListener, adContainer, logTag);
        this.adKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfig.getAdPositionType() + hashCode();
        this.tags = new ArrayList<>();
        // The list holds a single tag, and showAd passes it to addRule with adKey.
        tags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 拉取广告
     */
    private void requestRewardVideoAd() {
        // buildScene is inherited. Only onError and onRewardVideoAdLoad change state here, because
        // onRewardVideoResult is left empty.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // 广告拉取失败
                AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                markLoadFailed();
                reportLoadFailure(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // 视频广告拉取成功
                AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // A null list, an empty list and a null first element all count as a load failure:
                // the failure is marked, then reported.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    markLoadFailed();
                    reportLoadFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                // Only the first ad is kept, and any others in the list are ignored. Its media
                // extra info is applied before adListener learns of the load.
                rewardVideoAd = list.get(0);
                applyExtraInfo(rewardVideoAd.getMediaExtraInfo());

                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void onLossDone() {
        // The request goes through the inherited runWhenSdkReady, so it is only issued once the
        // SDK is ready.
        runWhenSdkReady(() -> requestRewardVideoAd());
    }

    /**
     * 展示激励视频广告
     */
    @Override
    public void showAd(Activity activity) {
        // Returns silently, with no listener callback, if nothing is loaded, if the SDK reports
        // the ad as no longer enabled, or if there is no activity.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }

        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    // The algorithm flag is refreshed from the tracker's isStill before the
                    // listener hears of the click. onPageDismiss does the same before closing.
                    positionConfig.setAlgEnabled(AdActivityTracker.getInstance().isStill());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int type) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
                // Only type 1 records an event, and only when adListener also implements
                // AdEventSink. Every other type is just logged as a warning.
                if (type == 1) {
                    if (adListener != null && adListener instanceof AdEventSink) {
                        ((AdEventSink) adListener).recordEvent(new AdPlaceholder());
                    }
                } else {
                    AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onPageDismiss() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    positionConfig.setAlgEnabled(AdActivityTracker.getInstance().isStill());
                    // Dismissing the page always reports a reward and then a close, in that order,
                    // whether or not onRewardVerify fired earlier.
                    adListener.onAdReward();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // 阶段激励验证回调
            }

            @Override
            public void onRewardVerify() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    // Reward verification is forwarded as onAdRender, not as onAdReward.
                    adListener.onAdRender();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    // The end of playback is forwarded as onAdExposure.
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // Removes the rule added in showAd so it does not remain after a failed play. The
                // error text is stored as what, a separator and extra before dispatch.
                AdActivityTracker.getInstance().removeRule(adKey);
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + what + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                setErrorMessage(what + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                // 播放异常
                dispatchPlayError(what, StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
            }

            @Override
            public void onVideoPlayStart() {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The boolean returned by removeRule becomes the config switch, and the
                // isDuplicate result becomes predictEcpmFlag. Both are set before onAdShow, so the
                // listener sees them.
                boolean hideAllCloseButton = AdActivityTracker.getInstance().removeRule(adKey);
                positionConfig.setConfigSwitch(hideAllCloseButton);
                boolean predictEcpmFlag = AdActivityTracker.getInstance()
                        .isDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), positionConfig.getAdTypeTagName());
                positionConfig.setPredictEcpmFlag(predictEcpmFlag);

                if (null != adListener) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onSkippedVideo();
                }
            }
        });

        // Playback is forced to portrait.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();

        // 静音设置
        if (soundMode != 0) {
            // A soundMode of 0 keeps the SDK default. A soundMode of 1 gives !(true), which
            // disables sound. Any other value, for example 2, gives !(false), which enables sound.
            videoPlayConfig.setVideoSoundEnable(!(soundMode == 1));
        }

        // 添加广告规则
        AdActivityTracker.getInstance().addRule(adKey, tags);

        // 显示广告
        rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
    }

    /**
     * 获取广告信息
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        // Requires a loaded ad. The method reads a declared field of the concrete ad class by name
        // and casts its value to AdInfo. It throws if the field is absent or the value is not an
        // AdInfo.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(rewardVideoAd);
    }

    /**
     * 播放错误处理
     */
    public void dispatchPlayError(int errorCode, String errorMsg) {
        // An AdEventSink listener gets markShown with an AdErrorInfo, and any other listener gets
        // onAdDismissed. With no listener, nothing happens.
        if (null != adListener) {
            if (adListener instanceof AdEventSink) {
                ((AdEventSink) adListener).markShown(new AdErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdDismissed();
            }
        }
    }

    @Override
    public boolean isRewardVideoAd() {
        // Marks this adapter as a rewarded-video ad, and isBidEnabled below likewise always
        // returns true.
        return true;
    }

    @Override
    public boolean isBidEnabled() {
        return true;
    }
}
