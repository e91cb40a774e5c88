/*
 * Thin facade in which each method forwards directly to one StatusBarUtil method.
 * setStatusBarTranslucent and setFullScreen both use setTranslucentWindow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 状态栏相关操作工具类
 */
public class StatusBarUtils2 {

    /**
     * 设置状态栏透明
     */
    public static void setStatusBarTranslucent(Activity activity) {
        StatusBarUtil.setTranslucentWindow(activity.getWindow());
    }

    public static void clearStatusBarFlags(Activity activity) {
        StatusBarUtil.setTransparentStatusBar(activity);
    }

    public static void setFullScreen(Window window) {
        StatusBarUtil.setTranslucentWindow(window);
    }

    /**
     * 设置亮色状态栏
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        StatusBarUtil.setStatusBarLightMode(activity, isLight);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources resources) {
        // Status bar height comes from getStatusBarHeightIfSupported.
        return StatusBarUtil.getStatusBarHeightIfSupported(resources);
    }

    public static void setViewPaddingTop(Context context, View view) {
        // Delegates to setViewHeightToStatusBar, which works on the view's height.
        StatusBarUtil.setViewHeightToStatusBar(context, view);
    }

    public static int getNavigationBarHeight(Resources resources) {
        // The navigation bar height is taken from StatusBarUtil.getStatusBarHeight.
        return StatusBarUtil.getStatusBarHeight(resources);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setSystemBarColors(@NonNull Activity activity, boolean isLight, int statusBarColor, int navigationBarColor) {
        // Passes the light flag together with both the status bar and navigation bar colors in one
        // call.
        StatusBarUtil.setStatusBarColor(activity, isLight, statusBarColor, navigationBarColor);
    }
}
