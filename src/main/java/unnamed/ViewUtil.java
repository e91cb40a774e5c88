package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ties an ad view's life to the container it was put in: when the container leaves the window
 * (its page is closed), the given release action runs once.
 */
public final class ViewUtil {

    /**
     * Static helpers only; never instantiated.
     */
    private ViewUtil() {
    }

    public static void attachView(ViewGroup container, View adView, Runnable onDetach) {
        bindDestroyOnDetach(container, adView, onDetach);
    }

    /**
     * A null container or action binds nothing. A null adView still gets the action run on detach.
     */
    public static void bindDestroyOnDetach(ViewGroup container, View adView, Runnable onDetach) {
        if (container == null || onDetach == null) {
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed first, so the action runs at most once per bind even if the container is
                // attached and detached again.
                v.removeOnAttachStateChangeListener(this);
                // Removes the ad view only while it still sits in this container. A view moved to
                // another parent is left alone.
                if (adView != null && adView.getParent() == container) {
                    container.removeView(adView);
                }
                onDetach.run();
            }
        });
    }
}
