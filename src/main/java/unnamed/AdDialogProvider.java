/*
 * Base for a dialog built from update info: subclasses create the Dialog, and setRequest must run
 * first so that release and show can reach the listener taken from the builder. report passes the
 * info and the builder to the shared task executor.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public abstract class AdDialogProvider {
    private UpdateCheckListener listenerHolder;
    public AdLoaderBuilder request;
    public UpdateInfo adInfo;

    public abstract Dialog createDialog(Activity activity);

    public void setAdInfo(UpdateInfo i) {
        this.adInfo = i;
    }

    public final void release() {
        UpdateCheckListener aicLoadListener = this.listenerHolder;
        if (aicLoadListener != null) {
            aicLoadListener.onAdLoaded();
        }
    }

    public final void show() {
        UpdateCheckListener aicLoadListener = this.listenerHolder;
        if (aicLoadListener != null) {
            aicLoadListener.onAdSuccess(this.adInfo);
        }
        // This runs even when no listener is set, so the shown version is recorded as ignored;
        // adInfo must already be set, or this line throws.
        UpdateIgnoreStore.addIgnoredVersion(adInfo.getVersionCode());
    }

    public final void report() {
        TaskExecutor.getInstance().executeWithCallback(this.adInfo, this.request);
    }

    public final void setRequest(AdLoaderBuilder builder) {
        this.request = builder;
        this.listenerHolder = builder.getParamsView();
    }

}
