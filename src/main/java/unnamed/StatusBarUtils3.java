/*
 * Controls the status bar across ROMs: transparency and color, dark icon mode, notch cutout
 * layout, status bar height and a status bar resource id. setDarkStatusBarMode tries
 * setFlymeStatusBar, setMiuiStatusBar and setAndroidMStatusBar in that order and stores the first
 * that succeeds in cachedModeType. Later calls to it and to isDarkStatusBar reuse that value.
 * Height and resource id are worked out once and kept in static fields, so later calls return
 * those first results whatever Context they pass.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils3 {

    /**
     * Values stored in cachedModeType; 0 means no mode has been found yet.
     */
    private static final int MODE_FLYME = 1;
    private static final int MODE_MIUI = 2;
    private static final int MODE_M = 3;
    /**
     * 25 dp, used both as the fallback status bar height and as the large-screen height limit.
     */
    private static final int DEFAULT_ALPHA_DP = 0x19;

    /**
     * -1 means unset. Once statusBarAlpha is set, initStatusBarHeight scales the fallback height
     * by it. navigationBarAlpha is only stored.
     */
    public static float statusBarAlpha = -1.0f;
    public static float navigationBarAlpha = -1.0f;
    /**
     * Stays -1 until initStatusBarHeight runs, and the fallbacks there leave it at 0 or above for
     * any non-negative statusBarAlpha.
     */
    private static int cachedStatusBarHeight = -1;
    private static int cachedModeType = 0;
    /**
     * A failed lookup leaves this null, so the library scan runs again on the next call.
     */
    private static Integer cachedStatusBarResId = null;

    @TargetApi(28)
    private static void applyCutoutMode(Window window, View view) {
        // The mode is set only when the insets report a cutout. Mode 1 is
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets content extend into the cutout
        // along the short edges.
        if (!(view.getRootWindowInsets() == null || view.getRootWindowInsets().getDisplayCutout() == null)) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attributes);
        }
    }

    /**
     * Applies the cached mode with dark mode on; any value other than 1 to 3 returns false.
     */
    private static boolean setModeForType(Activity activity, int modeType) {
        if (modeType == MODE_FLYME) {
            return setFlymeStatusBar(activity.getWindow(), true);
        }
        if (modeType == MODE_MIUI) {
            return setMiuiStatusBar(activity.getWindow(), true);
        }
        if (modeType != MODE_M) {
            return false;
        }
        return setAndroidMStatusBar(activity.getWindow(), true);
    }

    /**
     * A null activity gives false, and with no cached mode it returns true without touching the
     * window. With a cached mode it calls that mode's setter with false, which turns the dark flag
     * off, and returns the setter's result.
     */
    public static boolean isDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        int i = cachedModeType;
        if (i != 0) {
            if (i == MODE_FLYME) {
                return setFlymeStatusBar(activity.getWindow(), false);
            }
            if (i == MODE_MIUI) {
                return setMiuiStatusBar(activity.getWindow(), false);
            }
            if (i == MODE_M) {
                return setAndroidMStatusBar(activity.getWindow(), false);
            }
            return true;
        }
        return true;
    }

    public static boolean isFullScreen(Activity activity) {
        boolean isFullScreen = false;
        try {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Any exception, including one
            // from a null activity, is printed and the result is false.
            if ((activity.getWindow().getAttributes().flags & 1024) != 0) {
                isFullScreen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFullScreen;
    }

    public static Integer getStatusBarResId(Context context) {
        if (cachedStatusBarResId != null) {
            return cachedStatusBarResId;
        }
        // Checks every system shared library name, and later matches overwrite earlier ones, so
        // the last matching library decides the field name.
        String[] sysSharedLibNames = context.getPackageManager().getSystemSharedLibraryNames();
        int length = sysSharedLibNames.length;
        String fieldName = null;
        int i = 0;
        while (i < length) {
            String libName = sysSharedLibNames[i];
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(libName)) {
                fieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (libName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            i++;
        }
        if (fieldName != null) {
            try {
                // Reads a public static int field of View by the decoded name. A missing field or
                // a type other than int leaves the cache null.
                Field field = View.class.getField(fieldName);
                if (field != null && field.getType() == Integer.TYPE) {
                    cachedStatusBarResId = Integer.valueOf(field.getInt(null));
                }
            } catch (Exception ignored) {
            }
        }
        return cachedStatusBarResId;
    }

    public static void setTranslucentWindow(Window window) {
        // 0x40000000 as an ARGB color is black with alpha 64 out of 255.
        setStatusBarColor(window, 1073741824);
    }

    @TargetApi(28)
    private static void setCutoutMode(Window window) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            // An attached decor view already has its insets, so the cutout mode is applied
            // straight away.
            if (ViewCompat.isAttachedToWindow(decorView)) {
                applyCutoutMode(window, decorView);
            } else {
                // Wait until the decor view is attached so its window insets are available.
                decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        // Removing the listener first means the cutout is applied on the first
                        // attach only.
                        view.removeOnAttachStateChangeListener(this);
                        applyCutoutToView(window, view);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
            }
        }
    }

    public static void applyCutoutToView(Window window, View view) {
        applyCutoutMode(window, view);
    }

    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return cachedStatusBarHeight;
    }

    public static void setStatusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
    }

    public static void setNavigationBarAlpha(float alpha) {
        navigationBarAlpha = alpha;
    }

    @TargetApi(23)
    private static int applyLightStatusFlags(Window window, int flags) {
        // Starts from flags and ORs in each of the bits 1024, 4, 2, 4096, 1024 again and 512 that
        // is already set in the current systemUiVisibility. Those bits therefore survive when
        // setSystemUiVisibility replaces the whole value. For example, flags 8192 with a current
        // visibility of 1028 gives 8192|4|1024 = 9220.
        return addFlagIfSet(window, addFlagIfSet(window, addFlagIfSet(window, addFlagIfSet(window, addFlagIfSet(window, addFlagIfSet(window, flags, 1024), 4), 2), 4096), 1024), 512);
    }

    public static int addFlagIfSet(Window window, int i, int i2) {
        // Adds i2 to i only when every bit of i2 is already set in the decor view's current
        // visibility.
        return (window.getDecorView().getSystemUiVisibility() & i2) == i2 ? i | i2 : i;
    }
    
    public static boolean shouldUseDefaultStatusBarHeight() {
        // True unless either DeviceRomUtils model check matches.
        return !(DeviceRomUtils.isModelMatch() || DeviceRomUtils.isAltModelMatch());
    }

    @TargetApi(19)
    public static void setStatusBarColor(Window window, @ColorInt int i) {
        // Does nothing below API 19, or below API 26 for brand group one.
        if (isTransparentStatusBarSupported()) {
            if (NotchUtils.hasNotch()) {
                setCutoutMode(window);
            }
            // On these ROMs only FLAG_TRANSLUCENT_STATUS (67108864) is set, and the color i is
            // never applied.
            if (DeviceRomUtils.isMiuiBelowV8() || (DeviceRomUtils.hasBrandMarker() && Build.VERSION.SDK_INT < 23)) {
                window.setFlags(67108864, 67108864);
                return;
            }
            int i2 = Build.VERSION.SDK_INT;
            if (i2 >= 21) {
                // 1280 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE, which
                // lays content out behind the status bar and replaces any other visibility flags.
                window.getDecorView().setSystemUiVisibility(1280);
                // On API 23+ under the default height rule the bar is made fully transparent and i
                // is ignored. Otherwise translucency is cleared, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // (Integer.MIN_VALUE) is set and i is applied. On API 19 to 20 nothing past the
                // cutout step runs.
                if (i2 >= 23 && shouldUseDefaultStatusBarHeight()) {
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                    return;
                }
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(i);
            }
        }
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentWindow(activity.getWindow());
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int i) {
        setStatusBarColor(activity.getWindow(), i);
    }

    /**
     * Returns false for a null activity or an alt model match. Without a cached mode it tries the
     * Flyme setter (only when isDarkModeSupported), then MIUI, then Android M on API 23+, and
     * caches 1, 2 or 3. Below API 19, or on API 19 to 22 when both reflective setters fail, it
     * returns false without caching, so the next call tries again.
     */
    public static boolean setDarkStatusBarMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (DeviceRomUtils.isAltModelMatch()) {
            return false;
        }
        if (cachedModeType != 0) {
            return setModeForType(activity, cachedModeType);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (isDarkModeSupported() && setFlymeStatusBar(activity.getWindow(), true)) {
                cachedModeType = 1;
                return true;
            } else if (setMiuiStatusBar(activity.getWindow(), true)) {
                cachedModeType = 2;
                return true;
            } else if (Build.VERSION.SDK_INT >= 23) {
                setAndroidMStatusBar(activity.getWindow(), true);
                cachedModeType = MODE_M;
                return true;
            }
        }
        return false;
    }

    public static boolean setFlymeStatusBar(Window window, boolean darkMode) {
        if (window == null) {
            return false;
        }
        Class<? extends Window> windowClass = window.getClass();
        try {
            // Resolves a decoded class, a static int field on it and a decoded two-int method on
            // the window's runtime class, called as (value, mask). Dark mode passes the flag as
            // both arguments; otherwise it passes 0 with the flag as mask, clearing those bits.
            // Any reflection failure returns false.
            Class<?> flagsClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int flag = flagsClass.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(flagsClass);
            Method method = windowClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.TYPE, Integer.TYPE);
            if (darkMode) {
                method.invoke(window, new Object[]{Integer.valueOf(flag), Integer.valueOf(flag)});
            } else {
                method.invoke(window, new Object[]{0, Integer.valueOf(flag)});
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean setMiuiStatusBar(Window window, boolean darkMode) {
        int newFlags;
        boolean success = false;
        if (window != null) {
            // The Android M flags are applied first whatever happens next, so the decor view
            // changes even when this method returns false.
            setAndroidMStatusBar(window, darkMode);
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field flagField = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Field flagsField = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                flagField.setAccessible(true);
                flagsField.setAccessible(true);
                // The first field is static, so it is read with a null receiver; the second is
                // read from this window's attributes.
                int flag = flagField.getInt(null);
                int currentFlags = flagsField.getInt(attributes);
                if (darkMode) {
                    newFlags = flag | currentFlags;
                } else {
                    // Clears only the flag's bits; for example, flag 16 on current flags 48 gives
                    // 32, and setAttributes then applies the change.
                    newFlags = (~flag) & currentFlags;
                }
                flagsField.setInt(attributes, newFlags);
                window.setAttributes(attributes);
                success = true;
            } catch (Exception ignored) {
            }
        }
        return success;
    }

    private static boolean isDarkModeSupported() {
        // True for isRomMatchTwo below API 23, or whenever any of the other four ROM checks
        // matches.
        if (DeviceRomUtils.isRomMatchTwo() && Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return DeviceRomUtils.isRomMatchThree() || DeviceRomUtils.isRomMatchFour()
               || DeviceRomUtils.isRomMatchOne() || DeviceRomUtils.isRomMatchFive();
    }

    @TargetApi(23)
    private static boolean setAndroidMStatusBar(Window window, boolean darkMode) {
        View decorView = window.getDecorView();
        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark icons). 256 is
        // SYSTEM_UI_FLAG_LAYOUT_STABLE alone, so leaving dark mode drops the light flag while the
        // bits kept by applyLightStatusFlags stay set.
        int systemUiFlags = darkMode ? 8192 : 256;
        decorView.setSystemUiVisibility(applyLightStatusFlags(window, systemUiFlags));
        // On isRomMatchTwo the reflective setter also runs, its result is ignored, and this method
        // still returns true.
        if (DeviceRomUtils.isRomMatchTwo()) {
            setFlymeStatusBar(window, darkMode);
        }
        return true;
    }

    private static boolean isTransparentStatusBarSupported() {
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }
        if (DeviceRomUtils.isBrandGroupOne()) {
            return Build.VERSION.SDK_INT >= 26;
        }
        return true;
    }

    private static void initStatusBarHeight(Context context) {
        Object resourceHolder = null;
        Field field = null;
        try {
            // Creates an instance of a decoded class by reflection and takes a decoded field from
            // it. On hasBrandMarker devices an alternate field is tried first. The field value's
            // text is parsed as a dimension resource id.
            Class<?> resourceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resourceHolder = resourceClass.newInstance();
            if (DeviceRomUtils.hasBrandMarker()) {
                try {
                    field = resourceClass.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (field == null) {
                field = resourceClass.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!(field == null || resourceHolder == null)) {
            try {
                // Any failure is printed and leaves the height at its earlier value, -1 on the
                // first run.
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(Integer.parseInt(field.get(resourceHolder).toString()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // On large screens a height above 25 dp becomes 0. Otherwise a height of 0 or less falls
        // back to 25 dp in pixels, or, once statusBarAlpha is set, to 25 × statusBarAlpha rounded
        // with no dp conversion; for example, alpha 3.0 gives 75.
        if (DeviceRomUtils.isLargeScreenCached(context) && cachedStatusBarHeight > DensityUtil.dp2px(DEFAULT_ALPHA_DP)) {
            cachedStatusBarHeight = 0;
        } else if (cachedStatusBarHeight <= 0) {
            if (statusBarAlpha == -1.0f) {
                cachedStatusBarHeight = DensityUtil.dp2px(DEFAULT_ALPHA_DP);
            } else {
                cachedStatusBarHeight = (int) ((((float) DEFAULT_ALPHA_DP) * statusBarAlpha) + 0.5f);
            }
        }
    }
}
