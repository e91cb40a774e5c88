/*
 * Confirmation dialog built on BaseAntiDialog. newInstance stores the caller's callback, and
 * initDialog wires the cancel and confirm buttons. Both clicks close the dialog before anything
 * else runs.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

public class LogoutDialog extends BaseAntiDialog {

    private LogoutCallback callback;

    public static BaseAntiDialog newInstance(LogoutCallback callback) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_logout;
    }

    @Override
    public void initDialog(View view) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dialog.dismiss();
        // Click tracking is reported only after the dismissal.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // The dialog is dismissed before onConfirm runs. With a null callback, confirm behaves
        // like cancel.
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface LogoutCallback {

        void onConfirm();

    }
}
