package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

public abstract class DownloadAction {
    public UpdateInfo uavInfo;
    public File file;

    public DownloadBuilder request;

    public abstract Dialog createDialog(Activity activity);

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setItem(UpdateInfo uavInfo) {
        this.uavInfo = uavInfo;
    }

    public final void startDownload() {
        request.getCacheConfig().download(ActivityTracker2.getInstance().getAppContext(), file.getAbsolutePath(), uavInfo);
    }

    public final void notifyStart() {
        if (request.getParamsView() != null) {
            request.getParamsView().onStart();
        }
    }

    public final void notifyComplete() {
        if (request.getParamsView() != null) {
            request.getParamsView().onComplete(uavInfo);
        }
        UpdateIgnoreStore.addIgnoredVersion(uavInfo.getVersionCode());
    }

    public final void setRequest(DownloadBuilder request) {
        this.request = request;
    }
}
