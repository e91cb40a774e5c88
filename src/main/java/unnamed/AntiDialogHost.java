/*
 * Declares the callbacks a host implements to show, hide and act on an anti-fraud dialog, hand out
 * the dialog instance and be told of its dismissal.
 */
package unnamed;

import com.talratra.guang.pack.dialog.BaseAntiDialog;

/**
 * 反诈弹窗宿主接口
 */
public interface AntiDialogHost {
    void showDialog();

    void hideDialog();

    void onDialogAction();

    // 获取反诈界面实例
    BaseAntiDialog getDialog();

    // 反诈弹窗消失的通知
    void onDialogDismissed();
}
