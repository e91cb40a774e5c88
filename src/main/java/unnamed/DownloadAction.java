/*
 * Base for an update-download action that holds the update item, the target file and the builder
 * request, while subclasses supply the dialog. setFile, setItem and setRequest must run before
 * startDownload, which passes the file path and item to the request's cache config. The notify
 * methods forward to the request's params view only when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

public abstract class DownloadAction {
    public UpdateInfo uavInfo;
    public File file;

    public AdLoaderBuilder request;

    public abstract Dialog createDialog(Activity activity);

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setItem(UpdateInfo uavInfo) {
        this.uavInfo = uavInfo;
    }

    public final void startDownload() {
        request.getCacheConfig().load(TopActivityTracker.getInstance().getAppContext(), file.getAbsolutePath(), uavInfo);
    }

    public final void notifyStart() {
        if (request.getParamsView() != null) {
            request.getParamsView().onAdLoaded();
        }
    }

    public final void notifyComplete() {
        if (request.getParamsView() != null) {
            request.getParamsView().onAdSuccess(uavInfo);
        }
        // Runs even when there is no params view, so the finished version code is recorded as
        // ignored in either case.
        UpdateIgnoreStore.addIgnoredVersion(uavInfo.getVersionCode());
    }

    public final void setRequest(AdLoaderBuilder request) {
        this.request = request;
    }
}
