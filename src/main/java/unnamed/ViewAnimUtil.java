package unnamed;

import android.view.View;

/**
 * Small view animations of the ad styles: fade a view in, or set a marquee frame's lights going.
 */
public final class ViewAnimUtil {
    private static final long FADE_MS = 200L;

    private ViewAnimUtil() {
    }

    /** Makes the view visible, fading it in. */
    public static void show(View view) {
        // A null view does nothing.
        if (view == null) {
            return;
        }
        // Alpha is set to 0 before the view turns visible, so it never shows at full opacity
        // first. The fade then takes 200 ms.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MS).start();
    }

    /** Shows a marquee frame and starts its lights. */
    public static void init(View marqueeView) {
        ViewUtils.startMarquee(marqueeView);
    }
}
