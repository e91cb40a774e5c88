/*
 * Relay with three optional targets. Check events go to listener and download events go to
 * downloadCallback. Some events are also mapped onto listenerBase: close to onStart, error to
 * onFailure, loaded to onCancel, success to onResult, file complete to onFileReady, and download
 * error to onNetworkError. Each target is null-checked on every call, so setters may run at any
 * time and unset targets are simply skipped. Where both receive an event, the caller's listener is
 * called before listenerBase.
 */
package unnamed;

import java.io.File;

/** Passes a builder's check and download events on to the caller's listeners and to its repeat timer. */
public final class CallbackHolder implements UpdateCheckListener, DownloadListener {
    private UpdateCheckListener listener;
    private DownloadListener downloadCallback;
    private AdListenerBase listenerBase;

    public void setListener(UpdateCheckListener listener) {
        this.listener = listener;
    }

    public void setDownloadCallback(DownloadListener downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void setListenerBase(AdListenerBase listenerBase) {
        this.listenerBase = listenerBase;
    }

    /**
     * Shown and displayed events go to the caller's listener only; listenerBase gets nothing for
     * them.
     */
    @Override
    public void onAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdDisplayed(UpdateInfo updateInfo) {
        if (listener != null) {
            listener.onAdDisplayed(updateInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        if (listenerBase != null) {
            listenerBase.onStart();
        }
    }

    @Override
    public void onAdError(Throwable th) {
        if (listener != null) {
            listener.onAdError(th);
        }
        if (listenerBase != null) {
            listenerBase.onFailure(th);
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (listenerBase != null) {
            listenerBase.onCancel();
        }
    }

    @Override
    public void onAdSuccess(UpdateInfo updateInfo) {
        if (listener != null) {
            listener.onAdSuccess(updateInfo);
        }
        if (listenerBase != null) {
            listenerBase.onResult(updateInfo);
        }
    }

    /**
     * Start and progress go only to downloadCallback; listenerBase hears about downloads only on
     * completion or error.
     */
    @Override
    public void onStart() {
        if (downloadCallback != null) {
            downloadCallback.onStart();
        }
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        if (downloadCallback != null) {
            downloadCallback.onProgress(currentBytes, totalBytes);
        }
    }

    @Override
    public void onComplete(File file) {
        if (downloadCallback != null) {
            downloadCallback.onComplete(file);
        }
        if (listenerBase != null) {
            listenerBase.onFileReady(file);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (downloadCallback != null) {
            downloadCallback.onError(throwable);
        }
        if (listenerBase != null) {
            listenerBase.onNetworkError(throwable);
        }
    }
}
