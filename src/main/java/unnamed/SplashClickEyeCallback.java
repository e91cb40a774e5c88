/*
 * Transition listener that, when the splash transition ends, shows the splash ad's click-eye view
 * in the helper's splash container and then releases the SplashClickEyeManager singleton; progress
 * updates are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeCallback implements SplashClickEyeManager.SplashTransitionListener {

    public final CsjSplashAdAdapter.ClickEyeHelper helper;
    public final CSJSplashAd splashAd;

    public SplashClickEyeCallback(CsjSplashAdAdapter.ClickEyeHelper helper, CSJSplashAd splashAd) {
        this.helper = helper;
        this.splashAd = splashAd;
    }

    @Override
    public void onEnd() {
        splashAd.showSplashClickEyeView(helper.splashContainer);
        // Release comes after the view is shown, so the manager is torn down only once the
        // container holds the view.
        SplashClickEyeManager.getInstance().release();
    }

    @Override
    public void onStart(int progress) {
    }

}
