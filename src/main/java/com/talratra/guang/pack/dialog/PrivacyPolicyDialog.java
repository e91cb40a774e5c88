package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.StringDecoder;

/**
 * The privacy-policy consent dialog (PrivacyManager): the negative button runs the first action
 * (the user declines), the positive button the second (the user agrees).
 */
public class PrivacyPolicyDialog {

    private final Activity activity;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final Runnable onDecline, final Runnable onAgree) {
        // Not cancelable, so the user must choose. Either action may be null, and then the button
        // only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onDecline != null) {
                        onDecline.run();
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onAgree != null) {
                        onAgree.run();
                    }
                })
                .show();
    }
}
