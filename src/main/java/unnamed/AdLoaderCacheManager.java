/*
 * Exposes the AdLoaderRegistry operations on top of AdLoaderPool by prefixing each incoming ad key
 * with a decoded string and handing it to the matching pool method, so the pool only ever sees
 * prefixed keys. Lookups that return a loader wrap the key and options in a NetRequest, whose
 * flags steer how the pool picks one. Adds go through replaceLoader, which prepares each loader
 * before storing it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCacheManager extends AdLoaderPool implements AdLoaderRegistry {

    /**
     * The no-argument form extends the inherited tag with a decoded suffix; onLimitChanged later
     * logs under that tag.
     */
    public AdLoaderCacheManager() {
        tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String describeKey(String adKey) {
        String mKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reads the pool's map directly; with no set for the key the result is only the builder's
        // starting text.
        ConcurrentSkipListSet<AdExpiryChecker> pendingAdSet = loaderSets.get(mKey);
        if (pendingAdSet != null) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(mKey);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // ConcurrentSkipListSet iteration is weakly consistent, so loaders added or removed by
            // other threads during the dump cause no exception, though they may be missed.
            for (AdExpiryChecker request : pendingAdSet) {
                builder.append(request.loader.getDescription());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return builder.toString();
    }

    @Override
    public int getLoaderCount(String adKey, boolean forceUpdate) {
        return countLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey, forceUpdate);
    }

    @Override
    public void putLoader3(String adKey, AdLoader adLoader) {
        // Delegates to the pool's two-argument removeLoader, taking this one loader out of the
        // prefixed key's set; the single-argument removeLoader below clears the whole key instead.
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey, adLoader);
    }

    @Override
    public void attachChild(String adKey, AdRegistry ad) {
        // The source registry is queried with the raw key, while its results are stored under the
        // prefixed key.
        putLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey, ad.getAds(adKey));
    }

    @Override
    public AdLoader getLoader(String adKey) {
        return takeLoader(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey)
                .setRetryable(false)
                .setLoader(null)
                .setCacheable(false)
                .build());
    }

    @Override
    public boolean hasLoader(String key) {
        return hasAnyLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
    }

    @Override
    public AdLoader[] findLoaders(String adKeys, @Nullable AdLoader adLoaders, boolean forceUpdate) {
        // Unlike the single-loader lookups this uses takeLoaders and returns an array; adLoaders
        // is one optional loader set on the request, and forceUpdate becomes the cacheable flag.
        return takeLoaders(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKeys)
                .setRetryable(true)
                .setTag(null)
                .setBody(null)
                .setLoader(adLoaders)
                .setCacheable(forceUpdate)
                .setSigned(true)
                .build());
    }

    @Override
    public AdLoader createLoader(String adKey, String client, int loaderType) {
        return findLoaderByType(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey, client, loaderType);
    }

    @Override
    public void removeLoader(String requestKey) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + requestKey);
    }

    @Override
    public Set<AdExpiryChecker> findAds(String key, boolean requireLoaded) {
        return getLoaderSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, requireLoaded);
    }

    @Override
    public void onLimitChanged(int loadedCount) {
        // Zero or negative counts do nothing; a count of 3 logs and asks HighEcpmPreloadManager to
        // preload with "3" and an empty second argument.
        if (loadedCount > 0) {
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
            HighEcpmPreloadManager.getInstance().requestPreload(String.valueOf(loadedCount), "");
        }
    }

    // 替换指定广告位下广告
    @Override
    public void replaceLoader(String adKey, AdLoader loader) {
        // Preparing first means every add through putLoader or replaceLoader stores a prepared
        // loader.
        loader.prepareForCache();
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey, loader);
    }

    @Override
    public void putLoader(String adKey, AdLoader loader) {
        replaceLoader(adKey, loader);
    }

    // 获取广告位关键key下可用广告
    @Override
    public AdLoader obtainLoader(String adKey, @Nullable AdLoader loader, boolean bidEnabled, boolean requireReady) {
        // bidEnabled maps to the cacheable flag and requireReady to the signed flag; getLoader and
        // fetchLoader are fixed-flag variants of this same takeLoader call.
        return takeLoader(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey)
                .setRetryable(true)
                .setLoader(loader)
                .setCacheable(bidEnabled)
                .setSigned(requireReady)
                .build());
    }

    @Override
    public Set<AdExpiryChecker> getAds(String key) {
        return getLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
    }

    @Override
    public Collection<? extends SortedSet<AdExpiryChecker>> getAllAdSets() {
        return getAllSets();
    }

    @Override
    public AdLoader fetchLoader(String key, boolean bidEnabled) {
        return takeLoader(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + key)
                .setRetryable(true)
                .setLoader(null)
                .setCacheable(false)
                .setSigned(bidEnabled)
                .build());
    }

    /**
     * Passes the tag straight to the pool, without the suffix the no-argument constructor appends.
     */
    public AdLoaderCacheManager(String tag) {
        super(tag);
    }

}
