/*
 * Creates a new progress dialog on each call and makes it non-cancelable, so back presses and
 * outside taps do not dismiss it; the caller must show and dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.talratra.guang.pack.view.ProgressDialog;

/**
 * dialog工厂
 */
public class AdDialogFactory {
    /**
     * 进度条dialog
     *
     * @param context 上下文
     * @return dialog
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
