package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers of the splash click-eye animation. */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Takes the view out of the group that holds it, if any. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can give up the child, and a view with a parent cannot be added
        // to another. A view with no parent is left as is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
