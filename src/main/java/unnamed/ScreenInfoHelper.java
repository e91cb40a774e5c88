package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's metrics for the device header: width and height in pixels and density in dpi.
 */
public class ScreenInfoHelper {

    private static volatile ScreenInfoHelper instance;

    private ScreenInfoHelper() {
    }

    /**
     * Double-checked lazy singleton. The volatile field makes the constructed instance visible to
     * other threads.
     */
    public static ScreenInfoHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenInfoHelper.class) {
                if (instance == null) {
                    instance = new ScreenInfoHelper();
                }
            }
        }
        return instance;
    }

    /** "width*height*densityDpi" of the display the resources describe. */
    public String getScreenInfo(Resources resources) {
        // Null resources give an empty string instead of an exception.
        if (resources == null) {
            return "";
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // For example, a 1080x2340 screen at 440 dpi gives "1080*2340*440".
        return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.densityDpi;
    }
}
