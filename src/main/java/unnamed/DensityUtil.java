/*
 * Converts between dp and pixels using the system display density, which is read once at class
 * load and stays 1.0 if no system resources exist.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {

    private static float density = 1.0f;

    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 3dp at density
        // 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

}
