package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short text toasts, shown on the main thread. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showTextToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> makeToast(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, String text) {
        showTextToast(context, text);
    }
}
