/*
 * The constructor builds a frame holding a centred indeterminate ProgressBar and sets it as the
 * AlertDialog's view. getProgressBar gives callers the bar itself.
 */
package com.talratra.guang.pack.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A dialog that shows an indeterminate progress wheel while something is being prepared.
 */
public class ProgressDialog extends AlertDialog {

    private final ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context);
        FrameLayout frame = new FrameLayout(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Wrap-content sizing with centre gravity keeps the wheel at its natural size in the
        // middle of the frame.
        frame.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(frame);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
