/*
 * Declares keyed storage of AdLoader objects, with separate lookups for plain and cached entries.
 * It meets AdRegistry's putLoader by forwarding to putCached.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderManager extends AdRegistry {
    AdLoader[] getAll(String key, @Nullable AdLoader newInstance,  boolean create);
    AdLoader obtain(String key, @Nullable AdLoader newInstance, boolean create, boolean useCache);
    void remove(String key);
    AdLoader get(String key, boolean create);
    void put(String key, AdLoader entity);
    boolean contains(String key);
    AdLoader getCached(String key);
    void cache(String key, AdLoader entity);
    void putCached(String key, AdLoader entity);

    /** AdRegistry's name for {@link #putCached}. */
    @Override
    default void putLoader(String key, AdLoader loader) {
        // Forwards to putCached with the same key and loader.
        putCached(key, loader);
    }
}
