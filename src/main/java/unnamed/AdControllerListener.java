package unnamed;

/**
 * Hears the events of one ad request; a screen overrides the events it wants.
 * The screens were renamed file by file, so several names stand for the same event.
 */
public class AdControllerListener {

    /** Whether the screen still wants the events (false once it is gone). */
    public boolean isValid() {
        return true;
    }

    public void recordEvent() {
    }

    /** The ad loaded; a screen that hears it as {@link #onSuccess()} (the JS bridge's WebAdLoader) gets it there. */
    public void onAdLoaded() {
        // A subclass that overrides onAdLoaded without calling super stops onSuccess from firing.
        onSuccess();
    }

    /** The ad failed to load; a screen that hears it as {@link #onFailed(String)} gets it there. */
    public void onAdFailed(String message) {
        // Overriding this without calling super likewise cuts off onFailed.
        onFailed(message);
    }

    public void onAdFailed(AdRequestError error) {
        // A null error becomes a null message. onError is not called from here.
        onAdFailed(error != null ? error.getMessage() : null);
    }

    public void onAdShow() {
    }

    public void onAdShowed() {
    }

    public void onAdRender() {
    }

    public void onAdExposure() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdClosed() {
    }

    public void onAdReward() {
    }

    public void onAdSkipped() {
    }

    public void onSkippedVideo() {
    }

    public void onVisibilityChanged() {
    }

    public void onStateChanged() {
    }

    public void onStatusChanged() {
    }

    public void onExpose() {
    }

    public void onClick() {
    }

    public void onError(AdRequestError error) {
    }

    public void onTimeout() {
    }

    public void onFailed(String message) {
    }

    public void onLoaded() {
    }

    public void onRetry() {
    }

    public void onClose() {
    }

    public void onComplete() {
    }

    public void onSuccess() {
    }
}
