package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * Follows one download: passes its events to the builder's listeners and, when the builder's
 * {@link AdAvailability} asks for it, to a progress display; once the file is there, hands it to the
 * builder's {@link DownloadAction} (install at once, or ask first).
 */
public final class DownloadCallback implements DownloadListener {
    private AdLoaderBuilder builder;
    private UpdateInfo request;
    private DownloadListener progress;

    public void setBuilder(AdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void setRequest(UpdateInfo request) {
        this.request = request;
    }

    @Override
    public void onStart() {
        builder.getParams().onStart();
        // The progress display is made only when the load parameters say loaded and a live top
        // activity exists. Otherwise events reach only the builder's listeners.
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        if (builder.getLoadParams().isLoaded() && MainThreadUtils.isActivityAlive(activity)) {
            BaseDialogHelper helper = builder.getListener();
            helper.attach(builder, request);
            progress = helper.createDownloadCallback(request, activity);
        }
        // A display made by an earlier onStart is reused even when this call did not create one.
        if (progress != null) {
            progress.onStart();
        }
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        builder.getParams().onProgress(currentBytes, totalBytes);
        if (progress != null) {
            progress.onProgress(currentBytes, totalBytes);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        PluginLog.e(throwable, "download failed");
        builder.getParams().onError(throwable);
        if (progress != null) {
            progress.onError(throwable);
        }
    }

    /** The download has ended with this (checked) file. */
    public void onDownloaded(File file) {
        // Called directly, not through DownloadListener; it reports completion to both listeners
        // but starts no install.
        builder.getParams().onComplete(file);
        if (progress != null) {
            progress.onComplete(file);
        }
    }

    /** The file is ready to install. */
    @Override
    public void onComplete(File file) {
        DownloadAction action = builder.getProvider();
        // All three are set before either branch below uses the action.
        action.setRequest(builder);
        action.setItem(request);
        action.setFile(file);
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        // Expired parameters start the action without asking. Otherwise the dialog needs a live
        // top activity; without one the file is left as is.
        if (builder.getLoadParams().isExpired()) {
            action.startDownload();
        } else if (MainThreadUtils.isActivityAlive(activity)) {
            DialogUtils.showDialogSafely(action.createDialog(activity));
        }
    }
}
