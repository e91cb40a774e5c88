package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;

import unnamed.AccountStatusManager;
import unnamed.StringDecoder;

/**
 * Tells the user the account is being cancelled (the server's logout flag, AccountStatusManager/LogoutConfigManager).
 * Going on closes the tip and lets the waiting start-up go on; leaving ends the app.
 */
public class LogoutTipActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutTipActivity.class);
        // Starting an activity from a non-activity context needs NEW_TASK. From an activity the
        // task is kept.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Records that the user asked for the account to be cancelled, so the tip shows on the next start. */
    public static void logoutOperating(Activity activity) {
        // The state is saved with the current time. The activity argument is not read.
        AccountStatusManager.getInstance().saveState(true, false, System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Both buttons clear the shown flag first. Cancel calls finish(false) before
                    // exiting the app, so the result is reported before the process ends.
                    AccountStatusManager.getInstance().setNoticeShown(false);
                    AccountStatusManager.getInstance().finish(false);
                    finish();
                    AppUtils.exitApp();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AccountStatusManager.getInstance().setNoticeShown(false);
                    // OK calls finish(true) and closes only this screen; the app keeps running.
                    AccountStatusManager.getInstance().finish(true);
                    finish();
                })
                .show();
    }
}
