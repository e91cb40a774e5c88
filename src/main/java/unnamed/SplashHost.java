package unnamed;

import android.app.Activity;

/** The splash screen that hosts a CSJ splash ad: the activity whose content view takes the click-eye view. */
public class SplashHost {

    public Activity activity;

    public SplashHost(Activity activity) {
        this.activity = activity;
    }
}
