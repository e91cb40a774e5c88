/*
 * A base dialog that shows one content text and one button. Subclasses supply both strings. A
 * click dismisses the dialog, then runs an optional listener, then records the click for
 * analytics.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

public abstract class AntiAddictionContentDialog extends BaseAntiDialog {

    private TextView contentView, buttonView;
    private View.OnClickListener confirmListener;

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_base_content;
    }

    @Override
    public void initDialog(View rootView) {
        contentView = rootView.findViewById(R.id.tv_content);
        buttonView = rootView.findViewById(R.id.tv_btn);

        String content = getContentText();
        // A null text leaves the layout's default text in place.
        if (content != null) {
            contentView.setText(content);
        }

        String buttonText = getButtonText();
        if (buttonText != null) {
            buttonView.setText(buttonText);
        }

        // Wired again each time `initDialog` runs.
        buttonView.setOnClickListener(v -> onConfirmClick(v));

    }

    public abstract String getButtonText();

    public abstract String getContentText();

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // The dialog is closed before the listener runs, so the listener always sees it dismissed.
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener is read at click time, so it can be set before or after `initDialog`.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
