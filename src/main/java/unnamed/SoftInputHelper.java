/*
 * Measures soft-keyboard height from the gap between a window's decor view and its visible display
 * frame, and reports changes through a global-layout listener. getKeyboardHeight keeps two static
 * values shared by all windows. The first is a baseline height taken on the first call. The second
 * is the last small gap judged to be system bars, which is subtracted from later readings.
 * attachListener seeds the last height and registers a listener that calls back only on change. It
 * stores that listener as a view tag so that detachListener can find it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public final class SoftInputHelper {

    private static final int SOFT_INPUT_TAG_KEY = -8;
    private static int sContentViewInvisibleHeightPre;
    private static int sContentViewInvisibleHeightPre5497;

    private SoftInputHelper() {
        // Static helpers only; construction always throws.
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int getKeyboardHeight(@NonNull final Window window) {
        View contentView = window.getDecorView();
        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getBottom();
        // The baseline is fixed on the first call in the process and is never reset by this class.
        if (sContentViewInvisibleHeightPre == 0) {
            sContentViewInvisibleHeightPre = Math.max(screenHeight, r.bottom);
        }
        int softInputHeight = sContentViewInvisibleHeightPre - r.bottom;

        // Gaps no larger than status plus navigation bar height count as no keyboard and are kept
        // as an offset. Example with baseline 2340 and bars 63+126=189: a visible bottom of 2214
        // gives 126, which is stored, and the method returns 0. A later bottom of 1400 gives 940,
        // and the method returns 940-126=814.
        if (softInputHeight <= SoftInputHelper.getStatusBarHeight() + SoftInputHelper.getNavigationBarHeight()) {
            sContentViewInvisibleHeightPre5497 = softInputHeight;
            return 0;
        } else {
            return softInputHeight - sContentViewInvisibleHeightPre5497;
        }
    }

    public static void attachListener(@NonNull final Window window,
                                      @NonNull final OnSoftInputChangedListener listener) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Cleared before the first measurement so heights are taken with normal layout limits.
        if ((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the value. Seeding it here means
        // no callback fires for the height already present at attach time.
        final int[] lastSoftInputHeight = new int[1];
        lastSoftInputHeight[0] = getKeyboardHeight(window);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int softInputHeight = getKeyboardHeight(window);
                if (lastSoftInputHeight[0] != softInputHeight) {
                    listener.onSoftInputChanged(softInputHeight);
                    lastSoftInputHeight[0] = softInputHeight;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // This tag is the only handle detachListener has on the listener, so the same key must be
        // used in both places.
        contentView.setTag(SOFT_INPUT_TAG_KEY, onGlobalLayoutListener);
    }

    public static void detachListener(@NonNull final Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) return;
        Object onGlobalLayoutListener = contentView.getTag(SOFT_INPUT_TAG_KEY);
        if (onGlobalLayoutListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so removal is
            // limited to those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener) onGlobalLayoutListener));
            }
        }
    }

    public static boolean isKeyboardVisible(@NonNull final Activity activity) {
        // Any positive height counts as visible, using the same static baseline and offset as
        // attached listeners.
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    public static void attachListener(@NonNull final Activity activity,
                                      @NonNull final OnSoftInputChangedListener listener) {
        attachListener(activity.getWindow(), listener);
    }

    private static int getStatusBarHeight() {
        int result = 0;
        Resources res = Utils.getApp().getResources();
        int resourceId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns 0 when the resource name is not found.
        if (resourceId != 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getNavigationBarHeight() {
        Resources res = Utils.getApp().getResources();
        int resourceId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res.getDimensionPixelSize(resourceId);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
