package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A loader callback of a fixed channel (ad code): ready when the loader is not destroyed; keeps the
 * priority and the status code it is given.
 */
public class StaticChannelName implements LoaderCallback {

    /**
     * Fixed at construction, so getChannelName always returns the same value for this callback.
     */
    private final String channelName;
    private int priority;
    private int statusCode;

    public StaticChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Left empty: this callback keeps no record of a load's outcome.
     */
    @Override
    public void onLoadFinished(AdLoader loader, boolean isSuccess) {
    }

    @Override
    public boolean isLoaderReady(AdLoader loader) {
        // A null loader counts as not ready, so callers need no null check of their own.
        return loader != null && !loader.isDestroyed();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int pri) {
        this.priority = pri;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    /**
     * Only stored here; getStatusCode is the one reader in this class.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
