/*
 * Keeps ad loaders in the pooled sets of its parent class, and looks up every caller key under a
 * decoded prefix joined to it. Most methods only build that prefixed key and hand it to a pool
 * method. The fetch methods wrap the key in a NetRequest, whose flags choose retrying, caching,
 * signing and an optional fallback loader. A limit change logs and then asks the shared bottom
 * pool manager to load again.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdPreloadManager extends AdLoaderPool implements AdCache {
    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public AdLoader[] getLoaders(String str, @Nullable AdLoader adLoader, boolean z) {
        // Builds a retryable, signed request with tag and body set to null, the cacheable flag
        // taken from z and the given loader, which may be null. It returns whatever array the
        // pool's takeLoaders gives back for that request.
        return takeLoaders(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + str)
                .setRetryable(true)
                .setTag(null)
                .setBody(null)
                .setLoader(adLoader)
                .setCacheable(z)
                .setSigned(true)
                .build());
    }

    @Override
    public AdLoader peekLoader(String str) {
        // Sets only the non-retryable flag, so every other request field keeps the builder's
        // defaults and a single loader comes back from takeLoader.
        return takeLoader(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + str)
                .setRetryable(false)
                .build());
    }

    @Override
    public AdLoader getLoader(String str) {
        // Passes the raw key because getOrCreate adds the prefix itself; prefixing it here as well
        // would apply it twice.
        return getOrCreate(str, null, false);
    }

    @Override
    public AdLoader createLoader(String str, String str2, int i) {
        return findLoaderByType(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, str2, i);
    }

    public AdPreloadManager() {
        // The no-argument form appends a decoded suffix to the tag inherited from the pool, and
        // that tag is what onLimitChanged logs under.
        this.tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdPreloadManager(String str) {
        super(str);
    }

    @Override
    public void attachChild(String str, AdRegistry adRegistry) {
        // The ads are read from the registry under the unprefixed key but are stored here under
        // the prefixed one.
        putLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, adRegistry.getAds(str));
    }

    @Override
    public int getLoadCount(String str, boolean z) {
        return countLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, z);
    }

    @Override
    public void removeLoader(String str) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    @Override
    public void putLoader2(String str, AdLoader adLoader) {
        // Forwards to detachLoader, so this call takes the loader out of the prefixed set rather
        // than adding it.
        detachLoader(str, adLoader);
    }

    public void detachLoader(String str, AdLoader adLoader) {
        // Calls the pool's two-argument removeLoader with the prefixed key. The one-argument
        // removeLoader here clears the whole key instead.
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, adLoader);
    }

    @Override
    public void putLoader(String str, AdLoader adLoader) {
        setLoader(str, adLoader);
    }

    @Override
    public void setLoader(String str, AdLoader adLoader) {
        // The loader is flagged as cached before it enters the set, so the flag is already on by
        // the time the pool can hand it out.
        adLoader.markCached();
        addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, adLoader);
    }

    @Override
    public boolean isAvailable(String str, boolean z) {
        return hasLoaderMatching(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, z);
    }

    @Override
    public void onLimitChanged(int i) {
        AppLog.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Besides logging under this instance's tag, a changed limit sends a new load request to
        // the shared bottom pool manager.
        BottomAdPoolManager.getInstance().requestLoad();
    }

    @Override
    public String describeKey(String str) {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<AdExpiryChecker> loaders = loaderSets.get(key);
        // The header is always written, but the key and the per-loader descriptions are added only
        // when a set exists for the prefixed key. An unknown key therefore yields the header
        // alone.
        if (loaders != null) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            stringBuilder.append(key);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdExpiryChecker adExpiryChecker : loaders) {
                stringBuilder.append(adExpiryChecker.loader.getDescription());
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public Set<AdExpiryChecker> getAds(String str) {
        return getLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    @Override
    public Set<AdExpiryChecker> findAds(String str, boolean z) {
        return getLoaderSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + str, z);
    }

    @Override
    public AdLoader getOrCreate(String str, @Nullable AdLoader adLoader, boolean z) {
        // Retryable request carrying the optional fallback loader and the cacheable flag z. Unlike
        // getLoaders it is not marked signed, and it returns one loader instead of an array.
        return takeLoader(NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + str)
                .setRetryable(true)
                .setLoader(adLoader)
                .setCacheable(z)
                .build());
    }

    @Override
    public Collection<? extends SortedSet<AdExpiryChecker>> getAllAdSets() {
        return getAllSets();
    }
}
