package unnamed;

/**
 * The update check: asks the check URL (see {@link #execute}), parses the answer with the builder's
 * {@link RequestLoader}, lets its {@link RequestValidator} decide and reports to the {@link TaskEvents} on the main thread.
 */
public abstract class Executable implements Runnable {
    public AdLoaderBuilder builder;
    public TaskEvents callback;

    public final void setBuilder(AdLoaderBuilder builder) {
        this.builder = builder;
    }

    public final void setCallback(TaskEvents callback) {
        this.callback = callback;
    }

    /** true when {@link #execute} reports to the callback itself (its answer is then not parsed here). */
    public abstract boolean isCacheable();

    public abstract String execute(HttpRequest request) throws Exception;

    /**
     * Every outcome is posted to the main thread, so callback code never runs on the worker. Both
     * builder and callback must be set before run(). A null builder fails inside the try and is
     * reported through onAdError, but a null callback fails later on the main thread, outside this
     * catch.
     */
    @Override
    public final void run() {
        try {
            String response = execute(builder.getRequest());
            // Skips parsing and leaves reporting to execute(); no callback is posted from here.
            if (isCacheable()) {
                return;
            }
            final UpdateInfo info = builder.getHandler().loadRequest(response);
            if (info == null) {
                throw new IllegalArgumentException(String.format("Could not parse the update from %s", response));
            }
            // Validation runs on the worker; only its boolean result goes to the main thread.
            final boolean hasUpdate = builder.getTracker().validate(info);
            MainThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (hasUpdate) {
                        callback.onAdDisplayed(info);
                    } else {
                        callback.onAdClosed();
                    }
                }
            });
        } catch (final Throwable e) {
            PluginLog.e(e, "update check failed");
            MainThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdError(e);
                }
            });
        }
    }
}
