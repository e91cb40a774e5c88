/*
 * Stub config accessors: the getter always returns an empty string and the setter stores nothing.
 */
package unnamed;

import android.content.Context;

public class AdConfigHelper {

    public static String getConfigValue(Context context) {
        return "";
    }

    public static void setConfigValue(Context context, String value) {
    }
}
