/*
 * Ad lifecycle listener; redeclaring onAdLoaded and onAdFailed as abstract makes implementers
 * override them despite the inherited defaults.
 */
package unnamed;

public interface AdLoaderListener extends AdEventListener2 {
    void onAdShow();

    void onAdRender();

    void onAdExposure();

    void onAdDismissed();

    void onAdReward();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String reason);

    void onAdLoaded();

    void onSkippedVideo();
}
