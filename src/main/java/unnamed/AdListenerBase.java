package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The timer of a repeating update check: told each step of a check, it runs the check again
 * {@code mills} after {@link #finish()}, until {@link #cancel()}.
 */
public abstract class AdListenerBase {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = this::runCheck;
    private AdLoaderBuilder builder;
    private long mills;

    public final void schedule(AdLoaderBuilder builder, long mills) {
        this.builder = builder;
        this.mills = mills;
    }

    /** The current check is over: the next one runs after the delay. */
    public final void finish() {
        if (builder == null) {
            return;
        }
        handler.removeCallbacks(task);
        handler.postDelayed(task, mills);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }

    private void runCheck() {
        if (builder != null) {
            TaskExecutor.getInstance().executeSimple(builder);
        }
    }

    public abstract void onStart();

    public abstract void onFailure(Throwable t);

    public abstract void onFileReady(File f);

    public abstract void onCancel();

    public abstract void onResult(UpdateInfo o);

    public abstract void onNetworkError(Throwable t);
}
