/*
 * Static keyboard helpers, each fetching the input method manager from the given context's system
 * services.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns false if no manager is available, so callers get a plain no.
        return manager != null && manager.isActive();
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).showSoftInput(view, 0);
    }

    public static void hideKeyboardIfActive(Context context, View view) {
        // Hides only when the manager reports active, skipping the call otherwise.
        if (isKeyboardActive(context)) {
            hideKeyboard(context, view);
        }
    }
}
