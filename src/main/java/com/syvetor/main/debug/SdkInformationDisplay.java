/*
 * Opens a dialog with the ad provider's SDK version name, followed by its version code in
 * parentheses.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.basis.componentprovider.ComponentManager;

/** Shows the ad SDK's version. */
public final class SdkInformationDisplay {

    private SdkInformationDisplay() {
    }

    public static void showSdkInformation(Activity activity) {
        // A null or finishing activity can't host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(ComponentManager.Companion.getInstance().getAdProvider().getSDKVersionName()
                        + " (" + ComponentManager.Companion.getInstance().getAdProvider().getSDKVersionCode() + ")")
                .show();
    }
}
