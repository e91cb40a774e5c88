/*
 * Builds a dialog that cannot be cancelled and asks whether to install the update described by the
 * inherited uavInfo. Pressing the positive button starts the download. For forced updates it first
 * clears the dialog's showing flag by reflection; otherwise it dismisses the dialog. Updates that
 * are not forced get a negative button that calls notifyStart and, when isIgnore is true, a
 * neutral button that calls notifyComplete. Each button reports its click to
 * SensorsDataAutoTrackHelper after doing its own work.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

public class InstallConfirmDialog extends DownloadAction {
    /**
     * Static accessor that lets the anonymous listener read the enclosing dialog's update info.
     */
    public static UpdateInfo getListener(InstallConfirmDialog installConfirmDialog) {
        return installConfirmDialog.uavInfo;
    }

    /**
     * Static bridge that lets the listener reach the private resetShowingState.
     */
    public static void dismissViaReflection(InstallConfirmDialog installConfirmDialog, DialogInterface dialogInterface) {
        installConfirmDialog.resetShowingState(dialogInterface);
    }

    // Clears the dialog's showing flag so the button click does not close it.
    private void resetShowingState(DialogInterface dialog) {
        try {
            // mShowing is looked up on the superclass of the dialog's runtime class. If the field
            // is not there, the exception is swallowed and the flag stays unchanged.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, Boolean.FALSE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dialog createDialog(Activity activity) {
        String content = String.format("", uavInfo.getVersionName(), uavInfo.getUpdateContent());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\u5b89\u88c5\u5305\u5df2\u5c31\u7eea\uff0c\u662f\u5426\u5b89\u88c5\uff1f").setMessage(content);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // isForced is read at click time, and in both branches startDownload runs after
                // the dialog has been handled.
                if (InstallConfirmDialog.getListener(InstallConfirmDialog.this).isForced()) {
                    InstallConfirmDialog.dismissViaReflection(InstallConfirmDialog.this, dialog);
                } else {
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                }
                InstallConfirmDialog.this.startDownload();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // The neutral button is added only when the update is not forced and isIgnore is true.
        if (!uavInfo.isForced() && uavInfo.isIgnore()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    InstallConfirmDialog.this.notifyComplete();
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Forced updates get no negative button, which leaves the positive button as the only
        // choice.
        if (!uavInfo.isForced()) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    InstallConfirmDialog.this.notifyStart();
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // With cancel and outside touches disabled, the back key and taps outside do not close the
        // dialog, so only the button handlers decide when it goes away.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
