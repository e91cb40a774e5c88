/*
 * Receives app download and install callbacks through TTAppDownloadListener, but every stage
 * before installation is ignored. Installation writes one error-level log entry built from the
 * file and app names.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class AdDownloadListener implements TTAppDownloadListener {

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

    }

    /**
     * This is the only callback with a body. The message joins fileName and appName around a
     * decoded separator, and a decoded tag is used for the log call.
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        // 安装完成回调

        String message = fileName + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName;
        AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }
}
