package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to px with the system's display density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The px of a dp value, rounded to the nearest pixel. */
    public static int round(float dp) {
        // Uses the system resources, not a context. At density 2.75, 10 dp is 27.5 px and rounds
        // to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The px of a dp value, rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        return round(dp);
    }
}
