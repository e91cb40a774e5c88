/*
 * Static wrappers that fetch the Vibrator system service under a name decoded by StringDecoder,
 * then vibrate once for a duration or along a pattern.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    /**
     * 调用系统震动工具
     */
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        vib.vibrate(milliseconds);
    }

    /**
     * 调用系统震动工具
     *
     * @param repeat 是否重复震动
     * @param index  重复时传给 vibrate 的下标，不重复时传 -1
     */
    public static void vibratePattern(Context context, long[] pattern, boolean repeat, int index) {
        Vibrator vib = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // A repeat index of -1 tells Vibrator not to repeat, so index is ignored when repeat is
        // false.
        vib.vibrate(pattern, repeat ? index : -1);
    }
}
