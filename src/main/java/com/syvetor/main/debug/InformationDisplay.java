/*
 * Builds a debug-panel entry under a decoded title. Picking it opens a dialog with the
 * manufacturer and model on one line, and the release name with the API level in parentheses on
 * the next.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.talratra.guang.debugtools.model.DebugModel;

import unnamed.StringDecoder;

/** Debug-panel page with the device's model and system version. */
public final class InformationDisplay {

    private InformationDisplay() {
    }

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                () -> new AlertDialog.Builder(activity)
                        .setMessage(Build.MANUFACTURER + " " + Build.MODEL + "\n" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")")
                        .show());
    }
}
