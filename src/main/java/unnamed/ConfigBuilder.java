/*
 * Holds the pluggable parts of a check-and-download flow, such as the HTTP client class, cache
 * provider, dialogs, validator, parser, file processor and executor, with fluent setters that
 * return the same builder for chaining. Most getters create a default on first call and keep it,
 * so a later setter replaces that default. getInstance returns one shared builder, while
 * newBuilder makes separate ones. getCallbackHandler and getListener return null until set,
 * getUpdateParser throws when no parser was set, and getCheckEntity throws when no usable URL is
 * available.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConfigBuilder {
    private AdLoadHandler statisticsHandler;
    private Class<? extends Executable> unitClass;
    private DownloadAction downloadAction;
    private DownloadListener callbackHandler;
    private BaseCacheFileProvider cacheHandler;
    private BaseDialogHelper taskHandler;
    private UpdateCheckListener listener;
    private RequestValidator validator;
    private HttpRequest checkEntity;
    private AdDialogProvider dialogProvider;
    private RequestLoader updateParser;
    private Class<? extends DownloadTask> downloadTaskClass;
    private FileProcessor fileProcessor;
    private static ConfigBuilder instance;
    private AdAvailability availability;
    private ExecutorService executor;

    /**
     * Writes a static flag on PluginLog, so it affects every builder, not just the shared
     * instance.
     */
    public static void setUnitFlag(boolean flag) {
        PluginLog.enabled = flag;
    }

    /**
     * The first call creates the shared builder and later calls return the same object; builders
     * from newBuilder are separate from it.
     */
    public static ConfigBuilder getInstance() {
        if (instance == null) {
            instance = new ConfigBuilder();
        }
        return instance;
    }

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setStatisticsHandler(AdLoadHandler h) {
        statisticsHandler = h;
        return this;
    }

    /**
     * Falls back to UrlConnectionHttpClient; because the null check runs on each call,
     * setUnitClass(null) brings the default back on the next get.
     */
    public Class<? extends Executable> getUnitClass() {
        if (unitClass == null) {
            unitClass = UrlConnectionHttpClient.class;
        }
        return unitClass;
    }

    public ConfigBuilder setRequestHandler(DownloadAction h) {
        downloadAction = h;
        return this;
    }

    /**
     * Has no default: returns null until setCallbackHandler is called.
     */
    public DownloadListener getCallbackHandler() {
        return callbackHandler;
    }

    public ConfigBuilder setCacheHandler(BaseCacheFileProvider h) {
        cacheHandler = h;
        return this;
    }

    public BaseCacheFileProvider getCacheHandler() {
        if (cacheHandler == null) {
            cacheHandler = new AdCacheFileProvider();
        }
        return cacheHandler;
    }

    public ConfigBuilder setTaskHandler(BaseDialogHelper h) {
        taskHandler = h;
        return this;
    }

    /**
     * Has no default: returns null until setListener is called.
     */
    public UpdateCheckListener getListener() {
        return listener;
    }

    public ConfigBuilder setUnitClass(Class<? extends Executable> cls) {
        unitClass = cls;
        return this;
    }

    public RequestValidator getValidator() {
        if (validator == null) {
            validator = new VersionUpdateCondition();
        }
        return validator;
    }

    public ConfigBuilder setDialogProvider(AdDialogProvider dialogProvider2) {
        dialogProvider = dialogProvider2;
        return this;
    }

    /**
     * An entity set through setUrl or setCheckEntity takes priority; otherwise one is built from
     * the URL DeviceInfoUtils supplies, if that URL is non-null. An entity with a null or empty
     * URL throws IllegalArgumentException, so an explicitly set entity with an empty URL fails
     * even when DeviceInfoUtils has a URL.
     */
    public HttpRequest getCheckEntity() {
        String standIn = DeviceInfoUtils.standInServer();
        if (checkEntity == null && standIn != null) checkEntity = new HttpRequest().setUrl(standIn); // stand-in server
        if (checkEntity == null || TextUtils.isEmpty(checkEntity.getUrl())) {
            throw new IllegalArgumentException("Do not set url in CheckEntity");
        }
        return checkEntity;
    }

    public AdAvailability getAvailability() {
        if (availability == null) {
            availability = new DefaultAdAvailability();
        }
        return availability;
    }

    public ConfigBuilder setListener(UpdateCheckListener listener2) {
        listener = listener2;
        return this;
    }

    public ConfigBuilder setValidator(RequestValidator validator2) {
        validator = validator2;
        return this;
    }

    /**
     * Replaces any earlier check entity, including one given to setCheckEntity, with a new
     * HttpRequest for this URL.
     */
    public ConfigBuilder setUrl(String url) {
        checkEntity = new HttpRequest().setUrl(url);
        return this;
    }

    public AdLoadHandler getStatisticsHandlerOrDefault() {
        if (statisticsHandler == null) {
            statisticsHandler = new DefaultStatisticsHandler();
        }
        return statisticsHandler;
    }

    /**
     * Has no default, so any call made before setUpdateParser throws IllegalStateException.
     */
    public RequestLoader getUpdateParser() {
        if (updateParser == null) {
            throw new IllegalStateException("update parser is null");
        }
        return updateParser;
    }

    /**
     * Created on first use with two fixed threads and then reused, so at most two submitted tasks
     * run at once and the rest wait in its queue.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    public ConfigBuilder setAvailability(AdAvailability adAvailability) {
        availability = adAvailability;
        return this;
    }

    public ConfigBuilder setCallbackHandler(DownloadListener handler) {
        callbackHandler = handler;
        return this;
    }

    /**
     * Returns the FileProcessor given to setFileProcessor, defaulting to ApkVerifier.
     */
    public FileProcessor getNetworkHelper() {
        if (fileProcessor == null) {
            fileProcessor = new ApkVerifier();
        }
        return fileProcessor;
    }

    public Class<? extends DownloadTask> getDownloadTaskClass() {
        if (downloadTaskClass == null) {
            downloadTaskClass = DefaultDownloadTask.class;
        }
        return downloadTaskClass;
    }

    public AdDialogProvider getDialogProvider() {
        if (dialogProvider == null) {
            dialogProvider = new UpdateDialog();
        }
        return dialogProvider;
    }

    public ConfigBuilder setDownloadTaskClass(Class<? extends DownloadTask> downloadTaskClass2) {
        downloadTaskClass = downloadTaskClass2;
        return this;
    }

    /**
     * Returns the DownloadAction given to setRequestHandler, defaulting to InstallConfirmDialog.
     */
    public DownloadAction getRequestHandler() {
        if (downloadAction == null) {
            downloadAction = new InstallConfirmDialog();
        }
        return downloadAction;
    }

    public ConfigBuilder setUpdateParser(RequestLoader parser) {
        updateParser = parser;
        return this;
    }

    public ConfigBuilder setFileProcessor(FileProcessor networkHelper) {
        fileProcessor = networkHelper;
        return this;
    }

    public ConfigBuilder setCheckEntity(HttpRequest checkEntity2) {
        checkEntity = checkEntity2;
        return this;
    }

    public BaseDialogHelper getTaskHandler() {
        if (taskHandler == null) {
            taskHandler = new UpdateDialogHelper();
        }
        return taskHandler;
    }
}
