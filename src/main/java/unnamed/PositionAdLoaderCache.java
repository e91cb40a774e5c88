/*
 * Keeps ad loaders per position on top of AdLoaderPool and exposes them through the
 * AdLoaderManager interface. Most methods forward straight to a pool method. The get, obtain and
 * getAll methods first wrap the slot id and their flags in a NetRequest, then take loaders out of
 * the pool with it. The main logic sits in attachChild, which sorts a slot's cached loaders from
 * an AdRegistry against the current price threshold before moving them.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class PositionAdLoaderCache extends AdLoaderPool implements AdLoaderManager {

    public PositionAdLoaderCache(String name, boolean closed) {
        super(name);
        this.closed = closed;
    }

    public PositionAdLoaderCache(String postId) {
        super(postId);
    }

    /**
     * This no-argument form keeps the inherited name and appends a suffix to the inherited log
     * tag.
     */
    public PositionAdLoaderCache() { tag += StringDecoder.decode(new byte[]{}, new byte[]{}); }


    /**
     * Hands over the cached loaders of a slot whose price reaches the current threshold,
     * drops expired ones, and moves the rest.
     */
    @Override
    public void attachChild(String slotId, AdRegistry registry) {
        // The set that comes back is changed in place further down, so the registry's own set
        // loses the removed entries if it hands over its live set.
        Set<AdExpiryChecker> cachedLoaders = registry.getAds(slotId);
        // With nothing cached the method returns here, before moveLoaders, so an empty slot moves
        // nothing.
        if (cachedLoaders == null || cachedLoaders.isEmpty()) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Collects expired loaders and loaders handed to the tracker factory. It stays empty when
        // showing is not allowed or no price is set, so moveLoaders then receives an empty
        // exclusion set.
        final Set<AdExpiryChecker> toRemove = new HashSet<>();
        if (AdConfigManager.isShowAllowed()) {
            Double currentPrice = AdConfigManager.getCurrentPrice();
            if (currentPrice != null) {
                double price = currentPrice;
                AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
                for (AdExpiryChecker checker : cachedLoaders) {
                    AdLoader loader = checker.loader;
                    // Expired loaders are dropped before any price check, so they are never handed
                    // over, whatever their price.
                    if (loader.isExpired()) { toRemove.add(checker); continue; }

                    int type = loader.getType();
                    // Threshold 5.0: a bid loader priced 6.0 or exactly 5.0 is handed over and
                    // removed, a bid loader at 4.0 stays cached, and a non-bid loader always
                    // stays.
                    if (loader.isBidAd() && loader.getPrice() >= price) {
                        AppLog.debug(tag, loader.getPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
                        // The tracker factory receives the loader keyed by its ad type as a
                        // string, for example type 3 becomes "3".
                        AdLoaderPool.getTrackerFactory().addLoader(String.valueOf(type), checker.loader);
                        toRemove.add(checker);
                    } else if (!loader.isBidAd()) {
                        AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                // removeAll returns false when the set did not change. In that case each collected
                // entry is removed one at a time as a second attempt.
                if (!toRemove.isEmpty() && !cachedLoaders.removeAll(toRemove)) {
                    for (AdExpiryChecker checker : toRemove) {
                        cachedLoaders.remove(checker);
                    }
                }
                AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedLoaders.size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reached after all three branches, so the remaining loaders are moved even when the price
        // check was skipped.
        moveLoaders(slotId, cachedLoaders, toRemove);
    }

    @Override
    public void remove(String slotId) {
        clearKey(slotId);
    }

    @Override
    public AdLoader createLoader(String posId, String reqTag, int type) {
        return findLoaderByType(posId, reqTag, type);
    }

    @Override
    public void pruneExpired(ConcurrentSkipListSet<AdExpiryChecker> mcache) {
        super.pruneExpired(mcache);
    }

    @Override
    public Set<AdExpiryChecker> findAds(String viewGroup, boolean mcache) {
        return getLoaderSet(viewGroup, mcache);
    }

    @Override
    public AdLoader get(String slotId, boolean withTracker) {
        // Always retryable with no loader and not cacheable; only the signed flag comes from the
        // caller.
        NetRequest req = NetRequest.Builder.create(slotId)
                .setRetryable(true)
                .setLoader(null)
                .setCacheable(false)
                .setSigned(withTracker).build();
        return takeLoader(req);
    }


    @Override
    public AdLoader obtain(String slotId, @Nullable AdLoader loader, boolean retryable, boolean withTracker) {
        // Retryable is fixed to true here, and the caller's retryable argument goes into the
        // cacheable flag.
        NetRequest req = NetRequest.Builder.create(slotId)
                .setRetryable(true)
                .setLoader(loader)
                .setCacheable(retryable)
                .setSigned(withTracker).build();
        return takeLoader(req);
    }

    @Override
    public AdLoader getCached(String slotId) {
        // Builds the same request as get(slotId, false): no loader, not cacheable, not signed.
        return obtain(slotId, null, false, false);
    }

    @Override
    public Set<AdExpiryChecker> getAds(String slotId) { return getLoaders(slotId); }

    @Override
    public AdLoader[] getAll(String slotId, @Nullable AdLoader loader, boolean cacheable) {
        // Always signed, with tag and body cleared, and it returns every matching loader as an
        // array rather than a single one.
        NetRequest req = NetRequest.Builder.create(slotId)
                .setRetryable(true)
                .setTag(null)
                .setBody(null)
                .setLoader(loader)
                .setCacheable(cacheable)
                .setSigned(true).build();
        return takeLoaders(req);
    }

    @Override
    public void put(String slotId, AdLoader loader) {
        addLoader2(slotId, loader);
    }

    @Override
    public void cache(String slotId, AdLoader loader) {
        removeLoader(slotId, loader);
    }

    @Override
    public void putCached(String slotId, AdLoader loader) {
        put(slotId, loader);
    }

    @Override
    public Collection<? extends SortedSet<AdExpiryChecker>> getAllAdSets() {
        return getAllSets();
    }

    @Override
    public String describeKey(String slotId) {
        return describeSet(slotId);
    }

    @Override
    public boolean contains(String slotId) {
        return hasAnyLoader(slotId);
    }
}
