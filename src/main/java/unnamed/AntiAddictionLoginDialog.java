/*
 * Shows the anti-addiction login dialog: it reads a phone and code from two text fields, checks
 * the privacy box and validates the code, then passes the login to the LoginDialogListener set by
 * newInstance. The view-callback methods report results back as toasts or close the dialog. A
 * tourist button appears only while the app lifecycle manager's pending flag is set, and each
 * click handler reports the click to the Sensors Data auto-track helper after its own work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.antiaddictionsdk.R;
import com.talratra.guang.pack.dialog.BaseAntiDialog;
import com.talratra.guang.pack.view.PrivacyCheckBox;
import com.talratra.guang.support.login.dialogs.BaseMinWidthDialog;

import java.text.ParseException;

/**
 * 登录弹窗
 */
public class AntiAddictionLoginDialog extends BaseAntiDialog implements AntiAddictionLoginView, LoginDialogView {

    /**
     * Set only through newInstance and may be null; each click handler checks for null before
     * calling it.
     */
    private LoginDialogListener listener;

    public interface LoginDialogListener extends BaseMinWidthDialog.ItemClickListener {
        void onLoginRequested(AntiAddictionLoginView callback, String phone, String code);
        void onClose();
        void onTouristLogin();
    }

    /**
     * A factory rather than a constructor argument, so the listener is attached before the dialog
     * is shown and initDialog can hand it to the privacy checkbox.
     */
    public static AntiAddictionLoginDialog newInstance(LoginDialogListener listener) {
        AntiAddictionLoginDialog clazz = new AntiAddictionLoginDialog();
        clazz.listener = listener;
        return clazz;
    }

    /**
     * Deliberately does nothing; the dialog stays open until onReady or the close button dismisses
     * it.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.antiaddiction_dialog_login_by_type_2;
    }

    /**
     * onError, onEvent and onAction all show their message as a toast, so a login callback can
     * report any text without touching the layout.
     */
    @Override
    public void onError(String msg) {
        ToastManager.getInstance().show(msg);
    }

    @Override
    public void onEvent(String msg) {
        ToastManager.getInstance().show(msg);
    }

    @Override
    public void onAction(String msg) {
        ToastManager.getInstance().show(msg);
    }

    /**
     * Closing from a callback goes through onReady, which dismisses the dialog but does not call
     * listener.onClose; only the close button notifies the listener.
     */
    @Override
    public void onClose() {
        onReady();
    }

    /**
     * The null check allows this to be called before the dialog exists or after it is gone.
     */
    @Override
    public void onReady() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shown by onSubmitClick when the phone or code field is empty.
     */
    @Override
    public void onClose2() {
        String warn = AdSdkManager.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastManager.getInstance().show(warn);
    }

    @Override
    public void onReady2() {
        ToastManager.getInstance().show(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onRelease() {
        String warn = AdSdkManager.getApplication().getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastManager.getInstance().show(warn);
    }

    /**
     * Binds every view in the layout once, when the dialog's view is built; the submit lambda
     * captures the two fields and the checkbox so later clicks read their current contents.
     */
    @Override
    public void initDialog(View view) {
        AppLifecycleManager helper = (AppLifecycleManager)
                AppLifecycleManager.getInstance();
        View btnTourist = view.findViewById(R.id.btn_tourist_mode);
        // The tourist button only gets a click listener when it is visible, so a hidden button
        // cannot trigger onTouristLogin.
        if (helper.isPendingFlag()) {
            btnTourist.setVisibility(View.VISIBLE);
            btnTourist.setOnClickListener(v -> onTouristClick(v));
        } else {
            btnTourist.setVisibility(View.GONE);
        }
        //联系方式
        EditText edtAccount = (EditText) view.findViewById(R.id.edt_account);
        EditText edtCard = (EditText) view.findViewById(R.id.edt_card);

        //协议
        PrivacyCheckBox privacy = (PrivacyCheckBox) view.findViewById(R.id.checkbox);
        view.findViewById(R.id.btn_register).setOnClickListener(v -> onSubmitClick(edtAccount,edtCard,privacy,v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        TextView titleDesc = (TextView) view.findViewById(R.id.tv_title_desc);
        titleDesc.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Item clicks inside the privacy checkbox go straight to the same listener, which is why
        // LoginDialogListener extends ItemClickListener.
        privacy.setItemClickListener(listener);
    }

    /**
     * Returns "" for both a null and an empty Editable, so callers can test with TextUtils.isEmpty
     * without a null check.
     */
    private String getTextValue(EditText edit) {
        Editable editable = edit.getText();
        return (editable != null && editable.length() > 0) ? editable.toString() : "";
    }

    /**
     * Checks in a fixed order: the privacy box first, then empty fields, then the validation
     * message, and only if all pass is the login forwarded. For example, an unchecked box shows
     * the privacy toast even when both fields are empty.
     */
    @SensorsDataInstrumented
    private void onSubmitClick(EditText edtPhone, EditText edtCode, PrivacyCheckBox privacy, View v) {
        if (listener != null) {
            String phone = getTextValue(edtPhone);
            String code = getTextValue(edtCode);
            if (!privacy.isChecked()) {
                //未同意协议
                onRelease();
            } else {
                String err = StringDecoder.decode(new byte[]{}, new byte[]{});
                // If validate throws ParseException, err keeps its initial value and the failure
                // is only logged.
                try {
                    err = TimeParser.validate(code);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Empty fields are tested before err, so a missing phone or code always shows the
                // register error rather than the validation message.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    onClose2();
                } else if (!TextUtils.isEmpty(err)) {
                    onAction(err);
                } else {
                    // Passes this dialog as the callback, so the listener reports the outcome
                    // through onError, onAction or onReady.
                    listener.onLoginRequested(this, phone, code);
                }
            }
        }
        // Runs whether or not the listener is set, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismisses first, then tells the listener, so the listener sees the dialog already closed.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        onReady();
        if (listener != null) {
            listener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismisses without a null check on dialog, then hands control to the listener's tourist
     * login.
     */
    @SensorsDataInstrumented
    private void onTouristClick(View View) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(View);
    }
}
