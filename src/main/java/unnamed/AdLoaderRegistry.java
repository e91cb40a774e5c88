package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A loader registry keyed by request count key: the interface of {@link AdLoaderCacheManager}.
 */
public interface AdLoaderRegistry extends AdRegistry {

    void putLoader3(String key, AdLoader loader);

    int getLoaderCount(String key, boolean forceUpdate);

    AdLoader getLoader(String key);

    boolean hasLoader(String key);

    void removeLoader(String key);
}
