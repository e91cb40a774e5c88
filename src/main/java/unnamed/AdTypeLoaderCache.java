/*
 * Keeps cached ad loaders per ad position by delegating to the AdLoaderPool superclass, whose
 * loaderSets map holds sorted sets of AdExpiryChecker. Every method turns the bare winId (or tag)
 * into a pool key by prefixing a string from StringDecoder, then calls the matching superclass
 * method, so callers never build keys themselves. Methods that take loaders out build a NetRequest
 * carrying that key and a set of flags and pass it to takeLoader or takeLoaders. The flag
 * combination differs per method. addLoader marks a loader cached before storing it.
 * containsLoader filters out expired and idle loaders before matching by position.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdTypeLoaderCache extends AdLoaderPool implements AdLoaderStore {

    public AdTypeLoaderCache() {
        super();
        // Extends the inherited log tag, which containsLoader uses for its debug line.
        tag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String describeKey(String winId) {
        // Builds log text: a header, then, only when the key has a set, the key and each loader's
        // ad id with a separator after each.
        StringBuilder stream = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + winId;
        ConcurrentSkipListSet<AdExpiryChecker> set = loaderSets.get(key);
        if (set != null) {
            stream.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            stream.append(key);
            stream.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdExpiryChecker checker : set) {
                stream.append(checker.loader.getAdId())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return stream.toString();
    }

    @Override
    public void attachChild(String winId, AdRegistry registry) {
        // Copies the registry's loaders for winId into this pool under the prefixed key.
        super.putLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, registry.getAds(winId));
    }

    @Override
    public Collection<? extends SortedSet<AdExpiryChecker>> getAllAdSets() {
        return getAllSets();
    }

    @Override
    public AdLoader pollLoader(String winId, @Nullable String tag, @Nullable String body, @Nullable AdLoader loader, boolean cacheable, boolean signed) {
        // Retryable request whose signed and cacheable flags come from the caller, along with tag,
        // body and loader.
        NetRequest request = NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId).setRetryable(true).setTag(tag).setBody(body).setLoader(loader).setCacheable(cacheable).setSigned(signed).build();
        return takeLoader(request);
    }

    @Override
    public AdLoader findLoader(String winId, @Nullable String tag, @Nullable String location) {
        // Not retryable; location travels as the request body, and no loader, cacheable or signed
        // flag is set.
        NetRequest request = NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId).setRetryable(false).setTag(tag).setBody(location).build();
        return takeLoader(request);
    }

    @Override
    public boolean containsLoader(String winId, String tag1) {
        // A null tag1 answers false before any lookup.
        if (tag1 == null) {
            return false;
        }
        // The set is chosen by tag1 but matched by winId: containsLoader("p1", "t") searches the
        // set under the prefix plus "t" and is true only if some loader's position key equals
        // "p1".
        String mapKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag1;
        if (this.loaderSets.containsKey(mapKey)) {
            ConcurrentSkipListSet<AdExpiryChecker> set = this.loaderSets.get(mapKey);
            if (set != null && !set.isEmpty()) {
                // Expired entries are pruned first so they never count as a match.
                pruneExpired(set);
            }
            if (AdSdkManager.isDebug()) {
                AppLog.info(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + mapKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + set.toString());
            }
            Set<AdExpiryChecker> valueSet = set;
            // When AdConfigManager is enabled, a copy is built without loaders that isEligibleIdle
            // accepts; otherwise the pruned set itself is searched.
            if (AdConfigManager.getInstance().isEnabled()) {
                valueSet = new HashSet<>();
                for (AdExpiryChecker checker : set) {
                    if (isEligibleIdle(checker.loader)) {
                        continue;
                    }
                    valueSet.add(checker);
                }
            }
            for (AdExpiryChecker checker : valueSet) {
                AdPositionController controller = checker.loader.getPositionController();
                // Loaders with no position controller are skipped.
                if (controller != null && controller.getAdPosKey().equals(winId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Set<AdExpiryChecker> getAds(String winId) {
        return super.getLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId);
    }

    @Override
    public AdLoader[] getLoaders(String winId, @Nullable String tag, @Nullable String body, @Nullable AdLoader loader, boolean cacheable) {
        // Always signed; returns every loader takeLoaders yields rather than one.
        NetRequest request = NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId).setRetryable(true).setTag(tag).setBody(body).setLoader(loader).setCacheable(cacheable).setSigned(true).build();
        return takeLoaders(request);
    }

    @Override
    public void putLoader(String winId, AdLoader loader) {
        addLoader(winId, loader);
    }

    @Override
    public void addLoader(String winId, AdLoader loader) {
        // The loader is marked cached before it enters the pool.
        loader.markCached();
        super.addLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, loader);
    }

    @Override
    public AdLoader obtainLoader(String winId, @Nullable String tag, @Nullable String body, boolean cacheable) {
        // The cacheable argument is passed to setSigned; the cacheable flag itself is left unset.
        NetRequest request = NetRequest.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId).setRetryable(true).setTag(tag).setBody(body).setSigned(cacheable).build();
        return takeLoader(request);
    }

    @Override
    public AdLoader createLoader(String winId, String adType, int adFlag) {
        // Looks up an existing loader of the given type and flag through findLoaderByType.
        return super.findLoaderByType(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, adType, adFlag);
    }

    @Override
    public void putLoader4(String winId, AdLoader loader) {
        // Removes the given loader from winId's set.
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, loader);
    }

    @Override
    public Set<AdExpiryChecker> findAds(String winId, boolean filterExpired) {
        // filterExpired is passed through to decide whether expired entries are left out.
        return super.getLoaderSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, filterExpired);
    }

    @Override
    public void clearLoaders(String winId) {
        // Drops every loader stored under winId's key.
        super.clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId);
    }

    @Override
    public boolean hasLoader(String winId, @Nullable String tag, @Nullable String location) {
        // Delegates the tag and location match to hasLoaderFor on the prefixed key.
        return super.hasLoaderFor(StringDecoder.decode(new byte[]{}, new byte[]{}) + winId, tag, location);
    }
}
