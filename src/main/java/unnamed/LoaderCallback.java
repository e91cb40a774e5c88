package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoaderCallback {
    /**
     * 请求结果回调
     * @param loader loader
     */
    void onLoadFinished(AdLoader loader, boolean isSuccess);

    /**
     * 是否可用
     * @param loader loader
     * @return true可用
     */
    boolean isLoaderReady(AdLoader loader);

    /**
     * 优先级，值越小，优先级越高
     * @return priority
     */
    int getPriority();

    /**
     * 优先级, 值越小优先级越高
     * @param pri 优先级
     */
    void setPriority(int pri);

    String getChannelName();

    /* A loader pool's members (LimitedAdLoaderPool); a plain callback has no pool. */
    default boolean addLoader(AdLoader loader) {
        return false;
    }

    default int getCount() {
        return 0;
    }

    default void setLimit(int limit) {
    }

    default void removeLoader(AdLoader loader, boolean invalidAd) {
    }
}
