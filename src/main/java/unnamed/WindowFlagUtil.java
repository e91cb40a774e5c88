/*
 * Changes the status bar color and light-icon mode through reflection. The static block looks up
 * two Activity methods, a WindowManager.LayoutParams field and an int constant of View by decoded
 * names, and each failed lookup leaves its member null or zero. The public methods prefer the
 * reflected Activity methods. Otherwise they write the reflected layout field and toggle the decor
 * view's system UI visibility bit, choosing the mode from the color's weighted luminance.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowFlagUtil {

    private static Method statusBarColorMethod;
    private static Method lightStatusBarMethod;
    /**
     * Stays 0 when the lookup fails, which makes setViewLightStatusBar leave the visibility
     * unchanged, since OR with 0 and AND with ~0 keep every bit.
     */
    private static int lightStatusBarFlag;
    private static Field windowFlagsField;

    static {
        try {
            statusBarColorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            windowFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads an int constant named name and a second int flag word from attrs' fields, then sets or
     * clears the constant's bits in that word. For example, word 0b0100 with constant 0b0010
     * becomes 0b0110 when set, while clearing leaves 0b0100 and returns false. Returns true only
     * when the word changed.
     */
    private static boolean updateFlagField(WindowManager.LayoutParams attrs, String name, boolean set) {
        try {
            Field field = attrs.getClass().getDeclaredField(name);
            field.setAccessible(true);
            int fieldValue = field.getInt(attrs);
            // This local shadows the static windowFlagsField and is looked up with
            // getDeclaredField on each call, so only a field declared on the runtime class itself
            // is found.
            Field windowFlagsField = attrs.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            windowFlagsField.setAccessible(true);
            int windowFlags = windowFlagsField.getInt(attrs);
            int newValue = set ? (windowFlags | fieldValue) : (windowFlags & (~fieldValue));
            if ((windowFlags != newValue)) {
                windowFlagsField.setInt(attrs, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the reflected Activity method when it is present; otherwise it changes the window only
     * when enable is true, so with enable false and no method the call does nothing.
     */
    private static void applyActivityDarkMode(Activity activity, boolean useWhiteText, boolean enable) {
        if (lightStatusBarMethod != null) {
            try {
                lightStatusBarMethod.invoke(activity, useWhiteText);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else if (enable) {
            setLightStatusBar(activity.getWindow(), useWhiteText);
        }
    }


    /**
     * For example, white 0xFFFFFF gives 255, pure red 0xFF0000 gives 75 and pure blue 0x0000FF
     * gives 29. The masks drop any alpha byte, and because + binds tighter than >>, the whole sum
     * is shifted.
     */
    public static int calculateLuminance(int color) {
        // weighted sum of the red, green and blue channels, divided by 128
        return ((color & 0xff0000) >> 16) * 38 + ((0xff00 & color) >> 8) * 75 + (color & 0xff) * 15 >> 7;
    }


    /**
     * Writes color into the reflected layout field, then on API 23 and above always turns the
     * light-status-bar visibility bit on; any exception is printed and ignored.
     */
    public static void setWindowStatusBarColor(Window window, int color) {
        try {
            setWindowFlags(window, color);
            if (Build.VERSION.SDK_INT > 22) {
                setViewLightStatusBar(window.getDecorView(), true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setSystemUiVisibility only when the bit actually changes, avoiding a redundant update.
     */
    private static void setViewLightStatusBar(View v, boolean set) {
        int visibility = v.getSystemUiVisibility();
        int value = set ? (visibility | lightStatusBarFlag) : (visibility & (~lightStatusBarFlag));
        if (value != visibility) {
            v.setSystemUiVisibility(value);
        }
    }


    /**
     * Stores the given value into the reflected field and reapplies the attributes only when the
     * value differs, so a repeated call triggers no further window update; nothing happens if the
     * field was not found.
     */
    private static void setWindowFlags(Window logWindow, int color) {
        WindowManager.LayoutParams attrs = logWindow.getAttributes();
        if (windowFlagsField != null) {
            try {
                int flags = windowFlagsField.getInt(attrs);
                if ((flags != color)) {
                    windowFlagsField.set(attrs, color);
                    logWindow.setAttributes(attrs);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Below API 23 it toggles a bit, chosen by a decoded field name, in the layout attributes.
     * From API 23 it toggles the decor view's visibility bit and then writes 0 into the reflected
     * layout field.
     */
    public static void setLightStatusBar(Window window, boolean isBlackFont) {
        if (Build.VERSION.SDK_INT < 23) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            updateFlagField(attrs, StringDecoder.decode(new byte[]{}, new byte[]{}), isBlackFont);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setViewLightStatusBar(decorView, isBlackFont);
                setWindowFlags(window, 0);
            }
        }
    }


    public static void setActivityStatusBarColor(Activity activity, int statusBarColor) {
        if (statusBarColorMethod != null) {
            try {
                statusBarColorMethod.invoke(activity, statusBarColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // With threshold 50 on calculateLuminance, pure blue (29) counts as dark and pure red
            // (75) does not. When the color is not dark, applyActivityDarkMode below gets enable
            // false and changes nothing without the reflected method, but the color is still
            // written.
            boolean isDarkMode = isDarkColor(statusBarColor, 50);
            boolean feature = windowFlagsField != null;
            if (feature) {
                applyActivityDarkMode(activity, isDarkMode, isDarkMode);
                setWindowStatusBarColor(activity.getWindow(), statusBarColor);
            } else {
                // Without the reflected field, the mode is applied with enable forced to true, so
                // the window fallback always runs when the Activity method is missing.
                setActivityLightStatusBar(activity, isDarkMode);
            }
        }
    }


    public static boolean isDarkColor(int color, int thresh) {
        return calculateLuminance(color) < thresh;
    }


    public static void setActivityLightStatusBar(Activity activity, boolean isLightColor) {
        applyActivityDarkMode(activity, isLightColor, true);
    }
}
