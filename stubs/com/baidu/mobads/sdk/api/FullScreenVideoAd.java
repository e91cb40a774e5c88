// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A full-screen video, shown as the stand-in's plain ad (see PlainVideoAd). */
public class FullScreenVideoAd extends PlainVideoAd {

    private final FullScreenVideoAdListener listener;
    private final boolean useSurfaceView;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId);
        this.listener = listener;
        this.useSurfaceView = useSurfaceView;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
        // No video is downloaded in this stub, so download success is reported right after load,
        // and onVideoDownloadFailed never fires.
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

    public interface FullScreenVideoAdListener {

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
