package unnamed;

import android.content.Context;

/** Short text toasts, shown on the main thread through {@link SafeToastUtils}. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showTextToast(Context context, String text) {
        // A null context or null text shows nothing.
        if (context == null || text == null) {
            return;
        }
        SafeToastUtils.showToast(context, text, false);
    }

    /**
     * Same as showTextToast.
     */
    public static void show(Context context, String text) {
        showTextToast(context, text);
    }
}
