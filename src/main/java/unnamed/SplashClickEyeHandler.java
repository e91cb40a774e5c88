/*
 * When onAdShown fires, the CSJ splash ad's click-eye view is shown inside the host activity's
 * content view and the SplashClickEyeManager is released; ad codes are ignored.
 */
package unnamed;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeHandler implements SplashClickEyeManager.ClickEyeListener {
    public final CSJSplashAd splashAd;
    public final SplashHost host;
    public final SplashClickEyeManager listener;

    public SplashClickEyeHandler(SplashHost splashActivity, CSJSplashAd splashAd, SplashClickEyeManager splashClickEyeManager) {
        this.host = splashActivity;
        this.splashAd = splashAd;
        this.listener = splashClickEyeManager;
    }

    @Override
    public void onAdCode(int code) {
    }

    @Override
    public void onAdShown() {
        this.splashAd.showSplashClickEyeView((ViewGroup) this.host.activity.findViewById(android.R.id.content));
        this.listener.release();
    }
}
