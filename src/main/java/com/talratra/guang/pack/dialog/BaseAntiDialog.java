package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import unnamed.AppLifecycleManager;

/**
 * Base of the anti-addiction dialogs: inflates {@link #getLayoutId()} into a plain {@link Dialog} over the
 * current activity, lets the subclass bind the views in {@link #initDialog(View)}, and shows it.
 */
public abstract class BaseAntiDialog implements DialogInterface.OnDismissListener {
    protected Dialog dialog;

    public abstract int getLayoutId();

    public abstract void initDialog(View root);

    public void show() {
        // A second show() while the dialog is up does nothing, so one instance shows at most one
        // dialog.
        if (isShowing()) {
            return;
        }
        Activity activity = AppLifecycleManager.getInstance().getCurrentActivity();
        // With no live activity, nothing is shown and the call just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        // The layout is inflated with no parent, so its root's layout parameters are not applied.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        dialog.setContentView(root);
        dialog.setOnDismissListener(this);
        // initDialog runs after setContentView, so the subclass can find its views in root, and
        // before show().
        initDialog(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing by default; subclasses override it to react when the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
