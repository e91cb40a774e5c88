/*
 * Resizes the first child of an activity's content frame to fit the area the soft keyboard leaves
 * visible. The constructor adds a global layout listener that runs adjustLayout on every layout
 * pass. adjustLayout compares the window's visible height with the last value seen, and only on a
 * change rewrites the child's layout-params height and requests layout. release detaches the
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the activity content view when the soft keyboard is shown or hidden.
 */
public class SoftKeyboardAdjuster {
    private final FrameLayout contentView;
    private View contentChild;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always adjusts.
     */
    private int previousVisibleHeight;

    /**
     * Expects the content frame to already hold a child whose layout params are
     * FrameLayout.LayoutParams; getChildAt(0) or the cast fails otherwise.
     */
    public SoftKeyboardAdjuster(Activity activity) {
        this.contentView = activity.findViewById(android.R.id.content);
        this.contentChild = contentView.getChildAt(0);
        
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dispatchGlobalLayout(SoftKeyboardAdjuster.this);
            }
        };
        
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        
        this.contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }
    
    /**
     * Handles a global layout change of the given adjuster.
     */
    public static void dispatchGlobalLayout(SoftKeyboardAdjuster adjuster) {
        adjuster.adjustLayout();
    }
    
    /**
     * Helper method to compute visible height
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        // Height of the window's visible display frame, which shrinks by the part the soft
        // keyboard covers.
        return (r.bottom - r.top);
    }

    /**
     * Main layout adjustment method
     */
    private void adjustLayout() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != previousVisibleHeight) {
            int totalHeight = contentView.getMeasuredHeight();
            // Example: content height 2000 with visible height 1200 leaves 800 hidden, more than
            // 500, so the child's height becomes 1200, plus the status bar height on API 19 and
            // above. With visible height 1900, only 100 is hidden, so the height goes back to
            // 2000.
            int keyboardHeight = totalHeight - visibleHeight;
            // A hidden part larger than a quarter of the height is taken as an open keyboard
            if (keyboardHeight > (totalHeight/4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentLayoutParams.height = totalHeight - keyboardHeight + StatusBarUtil.getStatusBarHeight(contentView.getResources());
                } else {    
                    contentLayoutParams.height = totalHeight - keyboardHeight;
                }
            } else {
                contentLayoutParams.height = totalHeight;
            }
            contentChild.requestLayout();
            // Storing the height after the update makes later passes with the same height,
            // including the pass triggered by requestLayout, do nothing.
            previousVisibleHeight = visibleHeight;
        }
    }

    /**
     * Stop listen layout change
     */
    public void release() {
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Nulling the listener turns a second release into a no-op.
            layoutListener = null;
        }
    }
}
