/*
 * Receives the stages of an update check, two of which carry its UpdateInfo and one a failure.
 */
package unnamed;

public interface UpdateCheckListener {
    void onAdClosed();

    void onAdDisplayed(UpdateInfo updateInfo);

    void onAdError(Throwable th);

    void onAdLoaded();

    void onAdShown();

    void onAdSuccess(UpdateInfo updateInfo);
}
