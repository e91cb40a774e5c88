/*
 * Declares a cache of ad loaders on top of AdRegistry, with string-keyed get, put, peek and remove
 * operations, plus per-ad-code availability, load counts and batch lookup that can exclude one
 * loader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告缓存
 */
public interface AdCache extends AdRegistry {

    int getLoadCount(String position, boolean autoEmpty);

    AdLoader getOrCreate(String adCode, @Nullable AdLoader iAdLoader, boolean bindLifecycle);

    void putLoader2(String adCode, AdLoader loader);

    AdLoader getLoader(String key);

    void removeLoader(String key);

    boolean isAvailable(String adCode, boolean autoEmpty);

    AdLoader peekLoader(String key);

    void setLoader(String key, AdLoader loader);

    AdLoader[] getLoaders(String adCode, @Nullable AdLoader excludeLoader, boolean autoRelease);

    /**
     * Interface fields are implicitly public static final, so this key is computed once, when the
     * interface is initialized.
     */
    String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});


}
