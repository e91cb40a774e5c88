/*
 * Adapts BaseDialogHelper's download-callback hook to a DownloadListener given at construction.
 * createDownloadCallback returns a relay that passes start, progress, completion and error events
 * through unchanged.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * 将下载事件转发给构造时传入的监听器
 */
public class ListenerDelegate extends BaseDialogHelper {

    private DownloadListener listener;

    public ListenerDelegate(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The update info and activity are not used. Each call returns a new relay bound to the same
     * stored listener, so a null listener only fails when the first event arrives.
     */
    @Override
    public DownloadListener createDownloadCallback(UpdateInfo updateInfo, Activity activity) {
        return new DownloadListener() {
            
            /**
             * 监听下载关键事件
             * 调用 listener.onStart()：下载开始事件
             * 调用 listener.onComplete()：下载完成事件
             * 调用 listener.onProgress()：下载进度更新
             * 调用 listener.onError()：错误处理
             */
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(File file) {
                listener.onComplete(file);
            }

            @Override
            public void onProgress(long soFarBytes, long totalBytes) {
                listener.onProgress(soFarBytes, totalBytes);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(throwable);
            }
        };
    }
}
