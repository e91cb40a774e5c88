/*
 * Shows the anti-addiction registration form, collecting real name, ID, account, password,
 * confirmation and privacy consent. Tapping register hands all values, with this dialog as a
 * RegisterView, to the RegisterListener supplied through create. The listener answers through the
 * RegisterView methods, which show toasts or dismiss the dialog. Closing by button or back key
 * dismisses the dialog before notifying the listener, and each click is also passed to Sensors
 * Data tracking.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;
import com.talratra.guang.pack.view.PrivacyCheckBox;
import com.talratra.guang.support.login.dialogs.BaseMinWidthDialog;

public class RegisterDialog extends BaseAntiDialog implements RegisterView, DialogInterface.OnDismissListener {

    private EditText realNameEdit;
    private EditText idEdit;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private PrivacyCheckBox privacyCheckBox;
    /**
     * Set only by create. It is also given to the privacy checkbox in initDialog, so it must be
     * set before initDialog runs.
     */
    private RegisterListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_register;
    }

    @Override
    public void initDialog(View view) {
        realNameEdit = view.findViewById(R.id.edt_real_name);
        idEdit = view.findViewById(R.id.edt_ID);
        accountEdit = view.findViewById(R.id.edt_account);
        passwordEdit = view.findViewById(R.id.edt_password);
        confirmEdit = view.findViewById(R.id.edt_password_confirm);
        privacyCheckBox = view.findViewById(R.id.checkbox);

        {
            View registerBtn = view.findViewById(R.id.btn_register);
            // The lambda forwards to an instrumented method, so the click is tracked after the
            // listener has been called.
            registerBtn.setOnClickListener(v -> onRegisterClick(v));
        }

        {
            dialog.setOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
        }

        {
            View closeBtn = view.findViewById(R.id.iv_close);
            closeBtn.setOnClickListener(v -> onCloseClick(v));
        }

        {
            TextView tvAccount = view.findViewById(R.id.tv_account);
            tvAccount.setText(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        // RegisterListener extends ItemClickListener, so the same listener also receives clicks on
        // the privacy checkbox's items.
        privacyCheckBox.setItemClickListener(listener);

    }

    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and up events of one back press arrive
        // here; clearing the key listener before dismissing stops onClose from running twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                this.dialog.setOnKeyListener(null);
                this.dialog.dismiss();
                listener.onClose();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }

    @Override
    public void onClose2() {
        // Shows a fixed error string from resources; no detail from the caller is included.
        String error_info = AdSdkManager.getApplication().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastManager.getInstance().show(error_info);
    }

    @Override
    public void onAction(String targetActivityClassName) {
        // The argument is shown as toast text and is not otherwise used.
        ToastManager.getInstance().show(targetActivityClassName);
    }

    @Override
    public void onEvent(String activityName) {
        ToastManager.getInstance().show(activityName);
    }

    @Override
    public void onRelease() {
        // Shows the resource message for privacy terms not being accepted.
        String error_info = AdSdkManager.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastManager.getInstance().show(error_info);
    }

    @Override
    public void onComplete() {
        Toast.makeText(AdSdkManager.getApplication(), R.string.module_anti_addiction_dialog_register_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReady() {
        // Closes the form without calling listener.onClose, unlike the close button and back key.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static BaseAntiDialog create(RegisterListener listener) {
        // This factory is the only place here that sets the listener; without it, the back key and
        // register button do nothing beyond tracking.
        RegisterDialog dialog = new RegisterDialog();
        dialog.listener = listener;
        return dialog;
    }

    public interface RegisterListener extends BaseMinWidthDialog.ItemClickListener {
        void onRegister(
                RegisterView dialog, String realName, String cardID, String userName, String password,
                String confirmPwd, boolean isAgreeToPrivacy);

        void onClose();
    }

    private String getText(EditText editText) {
        // Never returns null: a null or empty Editable yields the empty string, so an untouched
        // field reaches onRegister as an empty string.
        String text = "";
        Editable editable = editText.getText();
        if (editable != null) {
            if (editable.length() > 0) {
                text = editable.toString();
            }
        }
        return text;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Dismisses first, then notifies the listener, and records the click for analytics last.
        dialog.dismiss();
        if (listener != null) {
            listener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRegisterClick(View v) {
        if (listener != null) {
            // Field values are read at click time and passed in form order (name, ID, account,
            // password, confirmation, then checkbox state), with this dialog passed for callbacks.
            listener.onRegister(
                    this,
                    getText(realNameEdit),
                    getText(idEdit),
                    getText(accountEdit),
                    getText(passwordEdit),
                    getText(confirmEdit),
                    privacyCheckBox.isChecked());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
