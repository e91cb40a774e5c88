/*
 * A two-button anti-addiction tip: each button dismisses the dialog and then calls the matching
 * listener method, if a listener was given.
 */
package unnamed;

import android.view.View;

import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;

/** Anti-addiction tip: go back to the login dialog, or ask for an account. */
public class TipsDialog extends BaseAntiDialog {
    private TipsListener listener;

    public interface TipsListener {
        void onBackToLogin();

        void onAccountRequested();
    }

    /**
     * The listener is set after construction; null is allowed and leaves both buttons only
     * dismissing.
     */
    public static BaseAntiDialog newInstance(TipsListener listener) {
        TipsDialog dialog = new TipsDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_tips;
    }

    @Override
    public void initDialog(View root) {
        // Dismiss runs before the callback, so anything the listener opens appears after this
        // dialog is gone.
        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBackToLogin();
            }
        });
        root.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAccountRequested();
            }
        });
    }
}
