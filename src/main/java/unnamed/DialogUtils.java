package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public class DialogUtils {

    /**
     * 获取 Dialog绑定的 context 对应的 Activity
     *
     * @param dialog
     */
    private static Activity getDialogActivity(Dialog dialog) {
        Context dialogContext = dialog.getContext();
        if (dialogContext instanceof Activity) {
            // 原始 context 是 Activity
            return (Activity) dialogContext;
        }
        // 封装了 Activity 的 ContextThemeWrapper
        while ((dialogContext instanceof ContextThemeWrapper)
                && !(dialogContext instanceof Activity)) {
            dialogContext = ((ContextThemeWrapper) dialogContext)
                    .getBaseContext();
        }
        if (dialogContext instanceof Activity) {
            // 最原始的 context 是 Activity
            return (Activity) dialogContext;
        } else {
            return null;
        }
    }

    /**
     * 安全地显示一个 Dialog（即，当且仅当 {@link Dialog
     * #getContext() Dialog.getContext()} 获得的 {@link Activity} 仍有效时显示）
     *
     * @param dialog Dialog
     */
    public static void showDialogSafely(final Dialog dialog)   {
        if (dialog != null && !dialog.isShowing())  {
            if (!MainThreadUtils.isActivityAlive(getDialogActivity(dialog))) {
                PluginLog.d("Dialog shown failed:%s",
                        "The Dialog bind's Activity was recycled or finished!");
                return;
            }
            dialog.show();
        }
    }

    /**
     * 安全地关闭一个 Dialog（即，当且仅当 {@link Dialog
     * #getContext() Dialog.getContext()} 获得的 {@link Activity} 对象有效时关闭）
     *
     * @param dialog Dialog
     */
    public static void dismissDialogSafely(final Dialog dialog)   {
        if (dialog != null && dialog.isShowing()) {
            final Activity boundActivity = getDialogActivity(dialog);
            if (boundActivity == null || boundActivity.isFinishing()) {
                return;
            }
            dialog.dismiss();
        }
    }
}
