package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Small view helpers of the ad views: show / hide, take a view out of its parent, start / stop a marquee frame.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void removeView(View view) {
        if (view == null) {
            return;
        }
        // Does nothing when the view has no parent or its parent is not a ViewGroup.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void detachFromParent(View view) {
        removeView(view);
    }

    public static void removeFromParent(View view) {
        removeView(view);
    }

    /** Shows the marquee frame and sets its lights running. */
    public static void startMarquee(View marqueeView) {
        if (marqueeView != null) {
            marqueeView.setVisibility(View.VISIBLE);
            // The activated state is what turns the lights on. Invalidate redraws at once so the
            // change shows without waiting for another layout pass.
            marqueeView.setActivated(true);
            marqueeView.invalidate();
        }
    }

    /** Stops the marquee frame's lights. */
    public static void stopMarquee(View marqueeView) {
        // Leaves the frame visible and only clears the activated state. Hiding it is the caller's
        // job.
        if (marqueeView != null) {
            marqueeView.setActivated(false);
            marqueeView.invalidate();
        }
    }
}
