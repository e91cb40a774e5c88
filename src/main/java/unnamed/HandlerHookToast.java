/*
 * Replaces the Handler held inside a Toast's internal object with a SafeHandler that wraps it. The
 * static block resolves both fields once by reflection, and hookToastHandler then swaps the
 * handler on a given toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class HandlerHookToast extends Toast {

    private static Field tnField;
    private static Field hField;

    static {
        try {
            tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            hField = tnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            hField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public HandlerHookToast(Context context) {
        super(context);
    }

    // 通过反射把 Toast 内部的 Handler 换成包装后的 Handler
    public static void hookToastHandler(Toast toast) {
        try {
            // Any failure, including fields the static block left unresolved, is caught and
            // printed, and the toast keeps its handler.
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) hField.get(tn);
            hField.set(tn, new SafeHandler(preHandler));
        } catch (Exception e) { e.printStackTrace(); }
    }
}
