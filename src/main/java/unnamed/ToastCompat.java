/*
 * Looks up a private field of Toast, and a field on that field's type, by reflection once at class
 * load. hookHandler then uses them to swap the inner handler of any toast for a SafeHandler that
 * wraps the original.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat extends Toast {
    private static Field mHandlerField;
    private static Field mTN;

    static {
        // Any lookup failure is swallowed and leaves the fields null. hookHandler then fails
        // inside its own try and only prints the stack trace.
        try {
            Field tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mTN = tnField;
            tnField.setAccessible(true);
            Field handlerField = mTN.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mHandlerField = handlerField;
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public ToastCompat(Context context) {
        super(context);
    }

    // Replaces the handler of the toast's internal object with a wrapping handler.
    public static void hookHandler(Toast toast) {
        try {
            Object tn = mTN.get(toast);
            Handler handler = (Handler) mHandlerField.get(tn);
            mHandlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
