/*
 * Implements every AdEventSink callback as an empty method. It can stand in wherever a sink is
 * required but no reaction to ad events is wanted, and a subclass can override only the callbacks
 * it needs.
 */
package unnamed;

public class EmptyAdListener implements AdEventSink {
    @Override
    public void onAdShow() {

    }

    @Override
    public void recordEvent(AdPlaceholder adPlaceholder) {

    }

    @Override
    public void markShown(AdErrorInfo errorInfo) {

    }

    @Override
    public void onAdRender() {

    }

    @Override
    public void removeAd(AdErrorInfo errorInfo) {

    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdReward() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed(String reason) {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
