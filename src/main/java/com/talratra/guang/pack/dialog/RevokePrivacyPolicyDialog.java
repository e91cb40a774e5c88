package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.StringDecoder;

/**
 * Asks whether to withdraw the privacy consent (PrivacyManager.showRevokeDialog): the negative button runs
 * the first action (keep), the positive button the second (withdraw).
 */
public final class RevokePrivacyPolicyDialog {

    private RevokePrivacyPolicyDialog() {
    }

    public static void show(Activity activity, final Runnable onKeep, final Runnable onRevoke) {
        // This dialog is cancelable. Closing it with back or an outside touch runs neither action.
        new AlertDialog.Builder(activity)
                .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onKeep != null) {
                        onKeep.run();
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onRevoke != null) {
                        onRevoke.run();
                    }
                })
                .show();
    }
}
