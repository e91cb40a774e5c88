/*
 * Shows a dialog with exit and register buttons. newInstance stores the listener, and initDialog
 * wires both buttons and fills the content text according to screen orientation. Each click
 * dismisses the inherited dialog, notifies the listener if one was given, then reports the click
 * to Sensors Data tracking.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

public class TouristTimeoutDialog extends BaseAntiDialog {

    private TimeoutListener listener;

    public interface TimeoutListener {
        void onRegister();

        void onExit();
    }

    /**
     * 创建实例
     */
    public static TouristTimeoutDialog newInstance(TimeoutListener listener) {
        // The listener is set only here; an instance made another way has none, and its clicks
        // just dismiss.
        TouristTimeoutDialog dialog = new TouristTimeoutDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void initDialog(View view) {
        view.findViewById(R.id.btn_tourist_exit).setOnClickListener(v -> onExitClick(v));
        view.findViewById(R.id.btn_tourist_go_register).setOnClickListener(v -> onRegisterClick(v));

        // Landscape and all other orientations get different content strings.
        boolean isLandscape = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        String content;
        if (isLandscape) {
            content = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            content = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The exit button's label is set in code, replacing whatever the layout defines.
        String btnText = StringDecoder.decode(new byte[]{}, new byte[]{});
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.btn_tourist_exit)).setText(btnText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_tourist_timeout_mode;
    }

    @SensorsDataInstrumented
    private void onRegisterClick(View v) {
        // Dismissing first means the listener runs with the dialog already closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onRegister();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExitClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onExit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
