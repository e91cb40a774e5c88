package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeCallback implements SplashClickEyeManager.AnimationListener {

    public final SplashAdAdapter2.ClickEyeHelper helper;
    public final CSJSplashAd splashAd;

    public SplashClickEyeCallback(SplashAdAdapter2.ClickEyeHelper helper, CSJSplashAd splashAd) {
        this.helper = helper;
        this.splashAd = splashAd;
    }

    @Override
    public void onAnimationEnd() {
        splashAd.showSplashClickEyeView(helper.splashContainer);
        SplashClickEyeManager.getInstance().dismiss();
    }

    @Override
    public void onAnimationProgress(int progress) {
    }

}
