/*
 * Reads the display width and height in pixels from the resources of the context passed to each
 * call, so results follow that context; no state is kept, and the start-up hook does nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size component, found through ComponentRegistry.getInstance(ScreenInfo.class).
 */
public class ScreenInfo implements LifecycleListener {

    @Override
    public void onCreate(Application application) {
    }

    public int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
