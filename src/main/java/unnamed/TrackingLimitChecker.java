package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the user has asked the system to limit ad tracking (the secure setting "limit_ad_tracking").
 */
public final class TrackingLimitChecker {

    private TrackingLimitChecker() {
    }

    public static boolean isTrackingLimited() {
        Context context = AppHelper.getApplication();
        // With no application yet, tracking counts as not limited.
        if (context == null) {
            return false;
        }
        // A missing setting reads as 0; only the value 1 means limited.
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
    }
}
