/*
 * Sends debug messages to Android's log under one fixed tag, and debugIf lets callers switch
 * output on or off with a flag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void debugIf(String msg, boolean flag) {
        if (flag) {
            debug(msg);
        }
    }

    public static void debug(String msg){
        Log.d(TAG, msg);
    }
}
