package unnamed;

import android.app.Activity;

/** Shows the download's progress: makes the listener that follows one download, and can start it again. */
public abstract class BaseDialogHelper {
    public AdLoaderBuilder builder;
    public UpdateInfo updateInfo;

    /**
     * Final, so every subclass keeps the pair that restartDownload uses.
     */
    public final void attach(AdLoaderBuilder builder, UpdateInfo updateInfo) {
        this.builder = builder;
        this.updateInfo = updateInfo;
    }

    public abstract DownloadListener createDownloadCallback(UpdateInfo updateInfo, Activity activity);

    /**
     * Uses the builder and info from attach(); both are null until attach is called.
     */
    public final void restartDownload() {
        TaskExecutor.getInstance().executeWithCallback(updateInfo, builder);
    }
}
