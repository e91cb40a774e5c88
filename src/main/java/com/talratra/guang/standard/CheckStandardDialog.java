package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Lists the compliance-check items that have not passed (StandardManager, debug builds).
 */
public class CheckStandardDialog {

    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the item descriptions, one a line. */
    public void show(String description) {
        // A dialog on a finishing activity can fail with a bad window token, so nothing is shown
        // then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The OK button has no listener and only dismisses.
        new AlertDialog.Builder(activity)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
