/*
 * Provides one lazily created Handler bound to the main looper, and an Activity liveness check.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程回调
 */
public class MainThreadUtils {

    public MainThreadUtils() {
    }

    private static Handler mainHandler;

    /**
     * Created on first call and reused after that. The check is not synchronized.
     */
    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null or finishing activity counts as not alive.
        return null != activity && !activity.isFinishing();
    }
}
