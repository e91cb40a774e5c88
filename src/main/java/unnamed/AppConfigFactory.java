/*
 * Holds one host configuration for the whole process, behind a single eager instance reachable
 * through both get() and getInstance(). The config stays null until the host calls setConfig. It
 * is volatile, so a HostConfig installed on one thread is seen by readers on any other, and a
 * later setConfig replaces it for every reader.
 */
package unnamed;

import android.app.Application;

/**
 * Holds the host app's build configuration, which the host installs at start-up; the framework reads it
 * through {@code AppConfigFactory.get().getConfig()}.
 */
public final class AppConfigFactory {

    /** The host app's build configuration. */
    public interface HostConfig {

        /**
         * Only version code, timeout, count, retention and default version are numeric; values
         * such as retry, delay, interval and batch size come back as strings and need parsing
         * before numeric use.
         */
        Application getApplication();

        int getVersionCode();

        String getName();

        String getTitle();

        String getLabel();

        String getUrl();

        String getPath();

        String getHost();

        String getPort();

        String getToken();

        String getKeyword();

        String getRegion();

        String getLocale();

        String getTheme();

        String getSource();

        String getCategory();

        String getGroup();

        String getPrefix();

        String getSuffix();

        String getIcon();

        String getBanner();

        String getFooter();

        String getScope();

        String getHeader();

        String getEndpoint();

        String getSecret();

        String getAlias();

        String getNamespace();

        long getTimeout();

        String getRetry();

        String getDelay();

        String getInterval();

        String getBatchSize();

        String getFlag();

        String getOption();

        String getMode();

        int getCount();

        String getLimit();

        String getOffset();

        String getSize();

        String getLevel();

        String getStatus();

        String getVariant();

        String getOwner();

        String getRole();

        String getDefault();

        String getRegistry();

        String getCache();

        String getQueue();

        String getBuffer();

        String getPool();

        String getWorker();

        String getHandler();

        String getFilter();

        String getSorter();

        String getParser();

        String getFormatter();

        String getWriter();

        String getReader();

        String getLoader();

        int getRetention();

        String getProvider();

        String getDefaultName();

        int getDefaultVersion();
    }

    /**
     * Created when the class loads, so get and getInstance always return this same object.
     */
    private static final AppConfigFactory INSTANCE = new AppConfigFactory();

    private volatile HostConfig config;

    private AppConfigFactory() {
    }

    public static AppConfigFactory get() {
        return INSTANCE;
    }

    public static AppConfigFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null until setConfig has run, so readers that start before the host installs its
     * config must handle null.
     */
    public HostConfig getConfig() {
        return config;
    }

    /**
     * No check is made: passing null clears the config, and a second call overwrites the first.
     */
    public void setConfig(HostConfig config) {
        this.config = config;
    }
}
