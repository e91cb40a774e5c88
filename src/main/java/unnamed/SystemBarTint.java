/*
 * Both overlay views are built once in the constructor, sized from the system dimensions and added
 * hidden to the decor view; the setters then only colour them and switch them on. The status bar
 * is made translucent at construction on KitKat and later, while the navigation bar becomes
 * translucent only when a navigation colour is set.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the system bars of a window whose bars are translucent: a coloured view of the bar's height
 * is laid over the decor view, at the top for the status bar and at the bottom for the navigation bar.
 */
public class SystemBarTint {

    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        Resources res = activity.getResources();

        // Full width, status-bar high and pinned to the top of the decor view; it stays GONE until
        // setStatusBarTintEnabled(true).
        statusBarView = new View(activity);
        FrameLayout.LayoutParams top = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(res));
        top.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(top);
        statusBarView.setVisibility(View.GONE);
        decor.addView(statusBarView);

        navigationBarView = new View(activity);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(res));
        bottom.gravity = Gravity.BOTTOM;
        navigationBarView.setLayoutParams(bottom);
        navigationBarView.setVisibility(View.GONE);
        decor.addView(navigationBarView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * When the platform dimension is not found, getIdentifier returns 0, so the height is taken as
     * 0 and the bottom view has no height.
     */
    private static int getNavigationBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setNavigationBarTintColor(int color) {
        // The view was created with the activity as its context, so this cast gives back that
        // activity's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) navigationBarView.getContext()).getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        navigationBarView.setBackgroundColor(color);
        // Setting a colour also shows the view, and no method hides it again.
        navigationBarView.setVisibility(View.VISIBLE);
    }
}
