/*
 * Finds the display cutout through the decor view's root window insets on API 28 and above. The
 * notch height is the larger of the top and left safe insets. hasNotch(Activity) stores its answer
 * in a volatile field, and the no-argument hasNotch returns that field.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Whether the screen has a cutout (notch), and its height, from the window's insets. */
public final class NotchUtils {
    /**
     * False until hasNotch(Activity) has run at least once.
     */
    private static volatile boolean lastHasNotch;

    private NotchUtils() {
    }

    /** The last answer of {@link #hasNotch(Activity)}. */
    public static boolean hasNotch() {
        return lastHasNotch;
    }

    public static boolean hasNotch(Activity activity) {
        lastHasNotch = getNotchHeight(activity) > 0;
        return lastHasNotch;
    }

    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            return 0;
        }
        // A top inset of 80 and a left inset of 0 give 80. A left-side cutout in landscape is
        // counted through the left inset.
        return Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
    }

    private static DisplayCutout getCutout(Activity activity) {
        // Below API 28, or with no activity or window, there is no cutout, so the height is 0.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // getRootWindowInsets returns null while the view is not attached, which also gives a
        // height of 0.
        return insets == null ? null : insets.getDisplayCutout();
    }
}
