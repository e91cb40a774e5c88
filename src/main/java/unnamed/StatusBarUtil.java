/*
 * Static helpers that adjust the status bar according to the Android API level: making it
 * transparent or colored, switching its icons to dark, and sizing views to its height. Lollipop
 * and later color the bar through the window. KitKat falls back to a translucent status flag plus
 * a SystemBarTint overlay. getStatusBarHeight tries a chain of lookups and caches the first
 * positive height in a static field shared by all callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 状态栏的工具类,主要用于修改状态栏的背景颜色
 */
@SuppressWarnings("ALL") public class StatusBarUtil {
    /**
     * 修改状态栏图标为深色
     */
    public static void setLightStatusIcons(Activity activity) {
        // The light-status flag exists from API 23; it is OR-ed in so other visibility flags
        // already set are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int oldUI = decorView.getSystemUiVisibility();
            int newUI = oldUI | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(newUI);
        }
    }

    /**
     * 修改View高度为状态栏高度
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = getStatusBarHeight(context.getResources());
            // Views without layout params are left unchanged, since the height can only be applied
            // through them.
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // Lays content out under the bar; unlike setLightStatusIcons, this replaces the whole
            // visibility value and clears any light-icon flag set earlier.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        }

        // Before Lollipop the bar color cannot be set, so KitKat gets only a translucent bar and
        // older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(@NonNull Activity activity, boolean isDarkMode, int superColor, int color) {
        // 5.版本适配
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // superColor is used only from API 23, where dark icons are available; API 21 and 22
            // cannot darken icons, so they use color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(superColor);
                if (isDarkMode) {
                    // Must run after the setSystemUiVisibility call above, which would otherwise
                    // wipe the light-status flag.
                    setLightStatusIcons(activity);
                }
            } else {
                window.setStatusBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Tint failures are ignored, leaving only the translucent bar.
            try {
                SystemBarTint helper = new SystemBarTint(activity);
                helper.setStatusBarTintEnabled(true);
                helper.setStatusBarTintColor(color);
            } catch (Exception e) {
            }
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            // Without resources the default height is returned and the cache is left alone.
            return getDefaultStatusBarHeight();
        }
        // First lookup reads a dimension id by reflection on a named class and field, parsing the
        // field value as an integer; any failure leaves the cache at zero.
        if (cachedStatusBarHeight <= 0) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object r = clazz.newInstance();
                String heightStr = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(r).toString();
                cachedStatusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(heightStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Second attempt looks the dimension up by name; the helper returns -1 when it is not
        // found.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(resources);
        }
        // Last fallback converts DEFAULT_HEIGHT_DP to pixels, so a failed lookup still yields a
        // height.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        return cachedStatusBarHeight;
    }

    public static void setStatusBarLightMode(Activity activity, boolean transparent) {
        if (activity == null) {
            return;
        }
        // transparent=true gives a fully transparent bar with default icons. false gives dark
        // icons on a transparent bar from API 23, and a 0x33000000 bar (black at alpha 0x33, about
        // 20%) on API 21–22 and KitKat.
        boolean isDarkMode = !transparent;
        setStatusBarColor(activity, isDarkMode, Color.TRANSPARENT, isDarkMode ? 0x33000000 : Color.TRANSPARENT);
    }

    private static int getStatusBarHeightFromResources(Resources resources) {
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    private static int getDefaultStatusBarHeight() {
        return DensityUtil.dp2px(DEFAULT_HEIGHT_DP);
    }

    public static void setTranslucentWindow(Window window) {
        // Below KitKat there is no translucent status flag, so the window goes fullscreen and
        // hides the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeightIfSupported(Resources resources) {
        // Returns 0 below KitKat, so callers reserve no space for the bar there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(resources) : 0;
    }

    private static final int DEFAULT_HEIGHT_DP = 36;
    /**
     * Zero or less means not yet resolved; once positive, it is reused for every Resources passed
     * in, even a different one.
     */
    private static int cachedStatusBarHeight;
}
