package unnamed;

import java.io.File;

/**
 * Hears the end of each check or download of a builder started with {@link AdLoaderBuilder#scheduleAfter};
 * {@link #finish()} starts the check again after the builder's delay, until {@link #cancel()}.
 */
public abstract class AdListenerBase {
    private AdLoaderBuilder builder;
    private long delayMillis;
    /**
     * Runs the builder again on the task executor. If cancel has cleared the builder by the time
     * this fires, it does nothing.
     */
    private final Runnable again = new Runnable() {
        @Override
        public void run() {
            if (builder != null) {
                TaskExecutor.getInstance().executeSimple(builder);
            }
        }
    };

    /**
     * Only stores the builder and delay. Nothing is scheduled until finish is called.
     */
    public final void schedule(AdLoaderBuilder builder, long delayMillis) {
        this.builder = builder;
        this.delayMillis = delayMillis;
    }

    public final void cancel() {
        // Dropping the queued run and clearing the builder together stop any further repeat.
        MainThreadUtils.getMainHandler().removeCallbacks(again);
        builder = null;
    }

    /**
     * Does nothing before schedule or after cancel. Removing the pending run first keeps at most
     * one repeat queued, so two finish calls in a row start one check, not two.
     */
    public final void finish() {
        if (builder == null) {
            return;
        }
        MainThreadUtils.getMainHandler().removeCallbacks(again);
        MainThreadUtils.getMainHandler().postDelayed(again, delayMillis);
    }

    /** The check found no update. */
    public abstract void onStart();

    /** The check failed. */
    public abstract void onFailure(Throwable t);

    /** The download ended with this file. */
    public abstract void onFileReady(File f);

    /** The user turned the update down. */
    public abstract void onCancel();

    /** The user chose to ignore this update. */
    public abstract void onResult(UpdateInfo o);

    /** The download failed. */
    public abstract void onNetworkError(Throwable t);
}
