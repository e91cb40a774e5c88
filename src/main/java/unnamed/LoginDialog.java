/*
 * A login dialog that inflates its layout, wires the login, register, close and optional tourist
 * buttons, and forwards each choice to the LoginListener given to newInstance. On login it passes
 * itself as a ComponentListener, with the account text, password text and privacy checkbox state.
 * The listener can then call back onError, onRelease or onReady2 to show a logged toast, or
 * onReady or onClose to dismiss. The tourist button appears only if AppLifecycleManager's pending
 * flag is set when initDialog runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;
import com.talratra.guang.pack.view.PrivacyCheckBox;
import com.talratra.guang.support.login.dialogs.BaseMinWidthDialog;

public class LoginDialog extends BaseAntiDialog implements ComponentListener {

    /**
     * Besides the dialog actions, this listener also receives privacy item clicks, because
     * initDialog hands it to the PrivacyCheckBox.
     */
    public interface LoginListener extends BaseMinWidthDialog.OnItemClickListener {
        void onLogin(ComponentListener dialog, String username, String password, boolean privacyChecked);
        void onRegister2();
        void onTouristLogin();
        void onClose3();
    }

    /**
     * Set only through newInstance and possibly null, so every click handler checks it before
     * calling.
     */
    private LoginListener listener;
    /**
     * Returns the field's text, or an empty string when the Editable is null or has length zero,
     * so onLogin never receives null for the account or password.
     */
    private String readText(EditText editText) {
        Editable editable = editText.getText();
        String string = "";
        if (editable != null && editable.length() > 0) {
            string = editable.toString();
        }
        return string;
    }

    /**
     * Use this factory rather than the constructor, so the listener is attached before initDialog
     * wires the clicks that need it.
     */
    public static BaseAntiDialog newInstance(LoginListener listener) {
        LoginDialog dialog = new LoginDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_login;
    }

    @Override
    public void initDialog(View view) {
        // The cast needs getInstance to return an AppLifecycleManager; any other type throws
        // ClassCastException here.
        AppLifecycleManager appLifecycleManager = (AppLifecycleManager) AppLifecycleManager.getInstance();
        View mTouristModeButton = view.findViewById(R.id.btn_tourist_mode);
        // Visibility is decided once per initDialog, so a later change to the pending flag does
        // not show or hide the button.
        if (appLifecycleManager.isPendingFlag()){
            mTouristModeButton.setVisibility(View.VISIBLE);
            mTouristModeButton.setOnClickListener(this::onTouristClick);
        } else {
            mTouristModeButton.setVisibility(View.GONE);
        }
        EditText accountEditText = (EditText) view.findViewById(R.id.edt_account);
        EditText passwordEditText = (EditText) view.findViewById(R.id.edt_password);
        PrivacyCheckBox privacyCheckBox = view.findViewById(R.id.checkbox);
        // The lambda captures the views, not their values, so the text and checkbox state are read
        // at click time.
        view.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginClick(accountEditText,passwordEditText,privacyCheckBox,v));
        view.findViewById(R.id.btn_register).setOnClickListener(this::onRegisterClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        ((TextView)view.findViewById(R.id.tv_title)).setText(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Privacy item clicks are routed to the same listener that handles login.
        privacyCheckBox.setItemClickListener(listener);
    }

    @Override
    public void onError(String message) {
        AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})+message);
        ToastManager.getInstance().show(message);
    }

    @Override
    public void onReady() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRelease() {
        String error = AdSdkManager.getApplication().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})+error);
        ToastManager.getInstance().show(error);
    }

    @Override
    public void onClose() {
        onReady();
    }

    @Override
    public void onReady2() {
        // Same log-and-toast path as onRelease, but with the password error string.
        String error = AdSdkManager.getApplication().getString(R.string.module_anti_addiction_dialog_login_password_error);
        AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})+error);
        ToastManager.getInstance().show(error);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @SensorsDataInstrumented
    private void onTouristClick(View view) {
        dialog.dismiss();
        if(listener != null)listener.onTouristLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        onReady();
        if(listener != null){
            listener.onClose3();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLoginClick(EditText accountEditText,
                              EditText passwordEditText,
                              PrivacyCheckBox checkBox, View v) {
        if (listener != null) {
            listener.onLogin(this, readText(accountEditText),
                    readText(passwordEditText),
                    checkBox.isChecked());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRegisterClick(View view) {
        dialog.dismiss();
        if(listener != null) listener.onRegister2();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
