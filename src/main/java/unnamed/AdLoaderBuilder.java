/*
 * Collects the collaborators for one load or update task in a fluent builder, then hands itself to
 * TaskExecutor either at once through submit or after a delay through scheduleAfter. Each with
 * setter stores an explicit choice and returns the builder so calls can chain. Most getters, when
 * nothing was set, ask the ConfigBuilder factory for a default and keep it in the field, so later
 * calls return the same object. The callback holder is created in the constructor and shared by
 * both callback setters, and the loaded flag links scheduleAfter to cancelTimer.
 */
package unnamed;

public class AdLoaderBuilder {

    private DownloadAction provider;

    private RequestLoader handler;

    private Class<? extends Executable> targetClass;

    private RequestValidator tracker;

    private FileProcessor statistics;

    private AdListenerBase timer;

    private Class<? extends DownloadTask> adClass;

    private AdLoadHandler cacheConfig;

    private ConfigBuilder factory;

    private HttpRequest request;

    /**
     * Single holder for both callbacks; getParams and getParamsView expose it as two interface
     * types, and scheduleAfter puts the timer into it.
     */
    private CallbackHolder params;

    private AdDialogProvider config;

    private BaseDialogHelper listener;

    private AdAvailability loadParams;

    /**
     * Set only by scheduleAfter; cancelTimer acts only after it is true, by which point getTimer
     * has already assigned the timer.
     */
    private boolean loaded;

    private BaseCacheFileProvider reporter;

    /**
     * Private so instances come only from create or createWithFactory; seeds the holder with the
     * factory's listener and download callback before any setter runs.
     */
    private AdLoaderBuilder(ConfigBuilder factory) {
        this.factory = factory;
        this.params = new CallbackHolder();
        this.params.setListener(factory.getListener());
        this.params.setDownloadCallback(factory.getCallbackHandler());
    }

    /**
     * Uses the shared ConfigBuilder instance as the source of every default.
     */
    public static AdLoaderBuilder create() {
        return AdLoaderBuilder.createWithFactory(
                ConfigBuilder.getInstance());
    }

    public static AdLoaderBuilder createWithFactory(ConfigBuilder factory) {
        return new AdLoaderBuilder(factory);
    }

    public AdLoaderBuilder withStatistics(FileProcessor statistics) {
        this.statistics = statistics;
        return this;
    }

    /**
     * Runs the builder at once; nothing here sets loaded, so cancelTimer does nothing for tasks
     * started this way.
     */
    public void submit() {
        TaskExecutor.getInstance().executeSimple(this);
    }

    /**
     * Returns a request set by withRequest or withRequestName, or else fetches the factory's check
     * entity once and keeps it.
     */
    public HttpRequest getRequest() {
        if (request == null) {
            request = factory.getCheckEntity();
        }
        return request;
    }

    public AdLoaderBuilder withAdClass(Class<? extends DownloadTask> clazz) {
        adClass = clazz;
        return this;
    }

    public Class<? extends Executable> getTargetClass() {
        if (targetClass == null) {
            targetClass = factory.getUnitClass();
        }
        return targetClass;
    }

    public AdLoaderBuilder withHandler(RequestLoader handler) {
        this.handler = handler;
        return this;
    }

    public void cancelTimer() {
        if (loaded) {
            timer.cancel();
        }
    }

    public AdLoaderBuilder withListener(BaseDialogHelper listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a fresh HttpRequest holding only the URL; it replaces a request set earlier by
     * withRequest, and a later withRequest replaces it in turn.
     */
    public AdLoaderBuilder withRequestName(String url) {
        request = new HttpRequest().setUrl(url);
        return this;
    }

    public AdDialogProvider getConfig() {
        if (config == null) {
            config = factory.getDialogProvider();
        }
        return config;
    }

    /**
     * Unlike the other getters, the factory fallback is not stored, so each call without an
     * explicit value asks getNetworkHelper again.
     */
    public FileProcessor getStatistics() {
        return statistics == null ? factory.getNetworkHelper() : statistics;
    }

    public AdLoaderBuilder withConfig(AdDialogProvider config) {
        this.config = config;
        return this;
    }

    public AdLoaderBuilder withProvider(DownloadAction provider) {
        this.provider = provider;
        return this;
    }

    public AdLoaderBuilder withTracker(RequestValidator tracker) {
        this.tracker = tracker;
        return this;
    }

    /**
     * Passing null resets the download callback to the factory default instead of storing null.
     */
    public AdLoaderBuilder withParam(DownloadListener params) {
        if (params == null) {
            this.params.setDownloadCallback(factory.getCallbackHandler());
        } else {
            this.params.setDownloadCallback(params);
        }
        return this;
    }

    public AdAvailability getLoadParams() {
        if (loadParams == null) {
            loadParams = factory.getAvailability();
        }
        return loadParams;
    }

    public final ConfigBuilder getFactory() {
        return factory;
    }

    /**
     * Same null rule as withParam, applied to the listener side of the shared holder.
     */
    public AdLoaderBuilder withParamsCallback(UpdateCheckListener params) {
        if (params == null) {
            this.params.setListener(factory.getListener());
        } else {
            this.params.setListener(params);
        }
        return this;
    }

    public AdLoadHandler getCacheConfig() {
        if (cacheConfig == null) {
            cacheConfig = factory.getStatisticsHandlerOrDefault();
        }
        return cacheConfig;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Order matters: the timer is scheduled with this builder and the delay, handed to the
     * callback holder, and loaded is set before executeSimple runs. Example: scheduleAfter(5000)
     * schedules the timer with 5000 and then still passes the builder straight to TaskExecutor.
     */
    public void scheduleAfter(long mills) {
        AdListenerBase timer = getTimer();
        timer.schedule(this, mills);
        params.setListenerBase(timer);
        loaded = true;
        TaskExecutor.getInstance().executeSimple(this);
    }

    public RequestValidator getTracker() {
        if (tracker == null) {
            tracker = factory.getValidator();
        }
        return tracker;
    }

    public RequestLoader getHandler() {
        if (handler == null) {
            handler = factory.getUpdateParser();
        }
        return handler;
    }

    public AdLoaderBuilder withReporter(BaseCacheFileProvider reporter) {
        this.reporter = reporter;
        return this;
    }

    public AdLoaderBuilder withTimer(AdListenerBase timer) {
        this.timer = timer;
        return this;
    }

    public DownloadAction getProvider() {
        if (provider == null) {
            provider = factory.getRequestHandler();
        }
        return provider;
    }

    /**
     * Creates a SilentDownloadListener as the default timer when none was given and keeps it, so
     * scheduleAfter and cancelTimer work on the same object.
     */
    public AdListenerBase getTimer() {
        if (timer == null) {
            timer = new SilentDownloadListener();
        }
        return timer;
    }

    public BaseDialogHelper getListener() {
        if (listener == null) {
            listener = factory.getTaskHandler();
        }
        return listener;
    }

    public AdLoaderBuilder withCacheConfig(AdLoadHandler cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public AdLoaderBuilder withLoadParams(AdAvailability config) {
        loadParams = config;
        return this;
    }

    public AdLoaderBuilder withRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public Class<? extends DownloadTask> getAdClass() {
        if (adClass == null) {
            adClass = factory.getDownloadTaskClass();
        }
        return adClass;
    }

    public DownloadListener getParams() {
        return params;
    }

    /**
     * Returns the same object as getParams, typed as the update-check listener interface.
     */
    public UpdateCheckListener getParamsView() {
        return params;
    }

    public AdLoaderBuilder withTargetClass(Class<? extends Executable> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public BaseCacheFileProvider getReporter() {
        if (reporter == null) {
            reporter = factory.getCacheHandler();
        }
        return reporter;
    }
}
