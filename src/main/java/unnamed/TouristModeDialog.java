/*
 * Dialog offering two choices, continuing as a tourist or going to login, which passes the choice
 * to a TouristModeListener set by newInstance. Each button dismisses the dialog, calls the
 * listener if one is present, then records the click with SensorsDataAutoTrackHelper. The content
 * text comes from StringDecoder when the view is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

/**
 * 游客模式弹窗
 */
public class TouristModeDialog extends BaseAntiDialog {
    private TouristModeListener listener;

    public interface TouristModeListener {
        void onGoLogin();

        void onTouristMode();
    }

    /**
     * The listener is set only here; a dialog created any other way has a null listener, and its
     * buttons then only dismiss and track.
     */
    public static TouristModeDialog newInstance(TouristModeListener listener) {
        TouristModeDialog dialog = new TouristModeDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_tourist_mode;
    }

    @Override
    public void initDialog(View root) {
        root.findViewById(R.id.btn_tourist_mode)
                .setOnClickListener(this::onTouristModeClick);
        root.findViewById(R.id.btn_tourist_go_login)
                .setOnClickListener(this::onGoLoginClick);
        TextView tvContent = root.findViewById(R.id.tv_content);
        String text = StringDecoder.decode(new byte[]{},
                new byte[]{});
        tvContent.setText(text);
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing, and
     * tracking comes last even if there is no listener.
     */
    @SensorsDataInstrumented
    private void onTouristModeClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristMode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGoLoginClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onGoLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
