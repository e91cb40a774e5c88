/*
 * Builds an update prompt that cannot be cancelled, from adInfo's version name and update content.
 * The positive button is always present and calls report. A neutral button, which calls show, is
 * added only for ignorable, non-forced updates. A negative button, which calls release, is added
 * only for non-forced updates. Each handler dismisses the dialog before passing the click to
 * Sensors Data tracking.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateDialog extends AdDialogProvider {

    @Override
    public Dialog createDialog(Activity activity) {
        // The version name and the update content are separated by three blank lines; string
        // concatenation prints a null field as "null".
        String msg = "" + adInfo.getVersionName() + "\n\n\n" + adInfo.getUpdateContent();
        // The title reads "You have a new version that needs updating".
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(msg).setTitle("你有新版本需要更新")
                .setPositiveButton(""
                        , new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                report();
                                DialogUtils.dismissDialogSafely((Dialog) dialog);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
        // Optional buttons are hidden for forced updates.
        if (adInfo.isIgnore() && adInfo.isForced() == false)
            dialog.setNeutralButton(""
                    , new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            handleNeutral(UpdateDialog.this);
                            DialogUtils.dismissDialogSafely((Dialog) dialog);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
        // A forced update therefore shows only the positive button.
        if (adInfo.isForced() == false)
            dialog.setNegativeButton(""
                    , new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            handleNegative(UpdateDialog.this);
                            DialogUtils.dismissDialogSafely((Dialog) dialog);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

        // Back presses and outside taps cannot close the dialog, so it closes only through a
        // button.
        dialog.setCancelable(false);
        return dialog.create();
    }

    /**
     * Static helpers so the anonymous listeners can act on the enclosing provider through
     * UpdateDialog.this.
     */
    public static void handleNegative(UpdateDialog updateDialog) {
        updateDialog.release();
    }

    public static void handleNeutral(UpdateDialog updateDialog) {
        updateDialog.show();
    }
}
