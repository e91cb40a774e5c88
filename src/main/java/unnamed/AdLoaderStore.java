/*
 * Declares the operations for keeping AdLoader objects under string keys: storing, adding,
 * checking, listing, clearing, polling, finding and obtaining loaders, several of them with an
 * optional match key and default key; it also inherits the AdRegistry contract.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

// The loader-store interface that was the second type named AdLoaderPool (AdLoaderPool.2.java).
public interface AdLoaderStore extends AdRegistry {
    /**
     * Interface fields are implicitly public static final, so this string is computed once, when
     * the interface is initialized.
     */
    String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    void putLoader4(String key, AdLoader loader);

    boolean hasLoader(String key, @Nullable String match, @Nullable String defKey);

    void addLoader(String key, AdLoader loader);

    AdLoader[] getLoaders(String key, @Nullable String match, @Nullable String defKey, @Nullable AdLoader loader, boolean onl);

    void clearLoaders(String key);

    AdLoader pollLoader(String key, @Nullable String match, @Nullable String defKey, @Nullable AdLoader loader, boolean onl, boolean flag);

    AdLoader findLoader(String key, @Nullable String match, @Nullable String defKey);

    AdLoader obtainLoader(String key, @Nullable String match, @Nullable String defKey, boolean flag);

    boolean containsLoader(String key, String proj);
}
