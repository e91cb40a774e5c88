// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A reward video, shown as the stand-in's plain ad (see PlainVideoAd); the reward is given when it plays to the end. */
public class RewardVideoAd extends PlainVideoAd {

    private final RewardVideoAdListener listener;
    /**
     * useSurfaceView, the download policy, user id and extra info are stored but never read in
     * this stub, while the SDK acts on them.
     */
    private final boolean useSurfaceView;
    private int downloadAppConfirmPolicy;
    private String userId;
    private String extraInfo;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId);
        this.listener = listener;
        this.useSurfaceView = useSurfaceView;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    @Override
    void onFailed(String msg) {
        listener.onAdFailed(msg);
    }

    @Override
    void onShown() {
        listener.onAdShow();
    }

    @Override
    void onClicked() {
        listener.onAdClick();
    }

    @Override
    void onCompleted() {
        listener.onRewardVerify(true);
        listener.playCompletion();
    }

    @Override
    void onSkipped(float playScale) {
        listener.onAdSkip(playScale);
    }

    @Override
    void onClosed(float playScale) {
        listener.onAdClose(playScale);
    }

    public interface RewardVideoAdListener {

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }
}
