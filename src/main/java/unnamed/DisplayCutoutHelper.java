/*
 * Applies window settings for screens with a display cutout. On Android 9 and later it lets the
 * window lay out into the short-edge cutout area. On Android 8.0 and 8.1 it sets extra window
 * flags through reflection, but only when the device brand and a system property match fixed
 * values. Notch presence and height come from NotchUtils, and the height is cached after the first
 * lookup.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 刘海屏适配辅助类
 */
public class DisplayCutoutHelper {
    /**
     * Single-bit flags with values 1024, 512 and 256; only 512 and 256 are combined here, giving
     * 768.
     */
    public static final int FLAG_BIT_1024 = (1 << 10);
    public static final int FLAG_BIT_512 = (1 << 9);
    public static final int FLAG_BIT_256 = (1 << 8);
    
    /**
     * -1 means not yet computed. Any other value, including 0, is kept for the life of the
     * process, so later activities reuse it.
     */
    private static int cachedNotchHeight = -1;
    
    /**
     * 设置刘海区域显示模式及窗口额外标志位
     */
    public static void applyFullscreenFlags(Activity activity) {
        // Sets the cutout mode first, then the extra flags. Each step checks its own API level, so
        // on any version a call applies only what that version supports.
        applyCutoutMode(activity);
        applyStatusBarLight(activity);
    }
    
    /**
     * 对Activity的窗口应用额外标志位
     */
    public static void applyStatusBarLight(Activity activity) {
        setDarkStatusBarIcons(activity.getWindow());
    }
    
    /**
     * 设置刘海区域显示模式
     * @param activity 目标Activity
     */
    public static void applyCutoutMode(Activity activity) {
        setShortEdgesMode(activity.getWindow());
    }
    
    /**
     * 获取刘海高度（首次计算后缓存）
     */
    public static int getNotchHeight(Activity activity) {
        // A null activity gives 0 without filling the cache.
        if (activity == null) return 0;
        if (cachedNotchHeight == -1) {
            cachedNotchHeight = NotchUtils.getNotchHeight(activity);
        }
        return cachedNotchHeight;
    }
    
    /**
     * 检查设备是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        return NotchUtils.hasNotch(activity);
    }
    
    /**
     * 通过反射取值，失败时返回默认值
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        // Looks up a class and a two-string method by name and invokes it with the class object as
        // receiver. Any reflection failure, including a missing class or method, prints the stack
        // trace and yields defaultValue.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method get = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            return (String) get.invoke(clazz, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    
    /**
     * 在Android 8.0/8.1的特定机型上通过反射设置窗口额外标志位
     */
    public static void setDarkStatusBarIcons(Window window) {
        // Handles only API 26 and 27; other versions return without changes. Both the brand and
        // the property value must match before the window method is looked up, and a failing
        // lookup or call is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                getSystemProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    Class<?> windowManager = Window.class;
                    Method setExtraFlags = windowManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
                    setExtraFlags.invoke(window, FLAG_BIT_512 | FLAG_BIT_256);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 设置刘海屏模式为短边模式
     */
    public static void setShortEdgesMode(Window window) {
        // The attribute does not exist below API 28, so nothing is done there. Elsewhere the
        // changed params take effect only once setAttributes is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(windowParams);
        }
    }
    
    /**
     * 对指定窗口应用额外标志位
     */
    public static void applyStatusBarLightWindow(Window window) {
        setDarkStatusBarIcons(window);
    }
}
