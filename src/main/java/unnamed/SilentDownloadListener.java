/*
 * Every callback, from onStart through onResult and both failure callbacks, only calls finish()
 * and ignores its argument. Because onStart already calls finish(), finishing happens before any
 * file or result arrives, and again on each later callback.
 */
package unnamed;

import java.io.File;

/**
 * 静默下载监听器。
 *
 * <p>所有回调方法都会直接调用父类的finish()方法。</p>
 */
public class SilentDownloadListener extends AdListenerBase {
    @Override
    public void onStart() {
        finish();
    }

    @Override
    public void onFailure(Throwable t) {
        finish();
    }

    @Override
    public void onFileReady(File f) {
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onResult(UpdateInfo o) {
        finish();
    }

    @Override
    public void onNetworkError(Throwable t) {
        finish();
    }
}
