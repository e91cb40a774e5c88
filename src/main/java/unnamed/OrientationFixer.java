/*
 * On API level 26 only, uses reflection to check whether the activity's theme is translucent. If
 * it is, resets the requested screen orientation in the activity's ActivityInfo through a
 * reflected field. Both helpers catch any exception, print it and return false, so a failed lookup
 * leaves the activity unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 方向修复
 */
public class OrientationFixer {

    private static boolean unlockOrientation(Activity activity) {
        try {
            // 将 activity 的 screenOrientation 重置为未指定
            Field field = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            // The field holds the ActivityInfo object itself, so setting it below changes the
            // activity's info in place.
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean isTranslucentActivity(Activity activity) {
        boolean translucent = false;
        try {
            // Class and field names come from decoded strings. If any lookup fails, translucent
            // stays false.
            int[] styleableRes = (int[]) Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(null);
            TypedArray typedArray = activity.obtainStyledAttributes(styleableRes);
            Method method = ActivityInfo.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), TypedArray.class);
            method.setAccessible(true);
            // A null receiver makes this a static call on ActivityInfo that takes the styled
            // attributes.
            translucent = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return translucent;
    }


    public static void fixOrientationOnApi26(Activity activity) {
        // Only API level 26 exactly; every other level is left alone.
        if (Build.VERSION.SDK_INT == 26) {
            boolean translucentActivity = isTranslucentActivity(activity);
            if (translucentActivity) {
                // translucent activities get their requested orientation reset
                unlockOrientation(activity);
            }
        }
    }
}
