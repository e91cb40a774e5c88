/*
 * Shows update download progress and offers a retry when the download fails.
 * createDownloadCallback opens a progress dialog and returns a listener that updates it and closes
 * it on completion or error. After an error, that listener also opens a retry dialog on the top
 * activity. Whether the update is forced decides if that dialog can be cancelled and whether its
 * neutral button exits the app.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 更新对话框辅助类
 */
public class UpdateDialogHelper extends BaseDialogHelper {

    @Override
    public DownloadListener createDownloadCallback(UpdateInfo info, Activity activity) {
        // 进度对话框
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // Neither the back key nor an outside touch closes the dialog, so only onComplete or
        // onError dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialogSafely(progressDialog);
        return new DownloadListener() {
            @Override
            public void onStart() {
                // 不做操作
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // Multiplying by 1f makes the division floating point. 512 of 2048 bytes gives
                // 0.25 * 100 = 25, whereas long division would stay at 0 until the end.
                progressDialog.setProgress((int) (1f * currentSize / totalSize * 100));
            }

            @Override
            public void onComplete(File apkFile) {
                DialogUtils.dismissDialogSafely(progressDialog);
            }

            @Override
            public void onError(Throwable error) {
                DialogUtils.dismissDialogSafely(progressDialog);
                showRedownloadDialogFor(UpdateDialogHelper.this);
            }
        };
    }

    /**
     * Built on TopActivityTracker's top activity, not the activity given to
     * createDownloadCallback. For forced updates the dialog cannot be cancelled.
     */
    private void showRedownloadDialog() {
        // 使用当前顶层Activity
        new AlertDialog.Builder(TopActivityTracker.getInstance().getTopActivity())
                .setCancelable(!updateInfo.isForced())
                .setTitle("")
                .setMessage("是否重新下载？")
                .setNeutralButton(updateInfo.isForced() ? "" : "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads isForced when the button is clicked: forced updates exit
                                // the app, and others only close the dialog.
                                if (getUpdateInfo(UpdateDialogHelper.this).isForced()) {
                                    TopActivityTracker.getInstance().exitApp();
                                } else {
                                    dialog.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // cancelDownload calls restartDownload on this helper.
                        cancelDownload(UpdateDialogHelper.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * The anonymous listeners call these static helpers to reach this helper's updateInfo, its
     * retry dialog and restartDownload.
     */
    public static UpdateInfo getUpdateInfo(UpdateDialogHelper helper) {
        return helper.updateInfo;
    }

    public static void showRedownloadDialogFor(UpdateDialogHelper helper) {
        helper.showRedownloadDialog();
    }

    public static void cancelDownload(UpdateDialogHelper helper) {
        helper.restartDownload();
    }
}
