/*
 * Callers choose per call whether counts and searches force an update, and whether fetches
 * consider bidding or require a ready loader; the implementation handles those flags.
 */
package unnamed;

import androidx.annotation.Nullable;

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

    /**
     * The exclude argument may be null.
     */
    AdLoader[] findLoaders(String key, @Nullable AdLoader exclude, boolean forceUpdate);

    void replaceLoader(String key, AdLoader loader);

    AdLoader obtainLoader(String key, @Nullable AdLoader loader, boolean bidEnabled, boolean requireReady);

    AdLoader fetchLoader(String key, boolean bidEnabled);
}
