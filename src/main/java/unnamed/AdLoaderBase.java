package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * A chain node of one strategy level of a position (waterfall with optional bidding): it keeps the
 * position's config, the loader it got ready first or from the cache, and tells its listener when a
 * loader is ready.
 */
public abstract class AdLoaderBase extends AdWaterfallLoader {

    /** Keeps which sources of a position have bid and the bidding result of each. */
    public static class BidManager {
        /**
         * Source key to the outcome of its last bid; a later update for the same source overwrites
         * the earlier one.
         */
        private final Map<String, Boolean> bidStates = new HashMap<>();
        private final Map<String, PriceTable.PriceInfo> results = new HashMap<>();

        public synchronized void updateBidState(String sourceKey, boolean success) {
            bidStates.put(sourceKey, success);
        }

        /**
         * False both for a source that failed and for one never recorded.
         */
        public synchronized boolean hasBid(String sourceKey) {
            Boolean state = bidStates.get(sourceKey);
            return state != null && state;
        }

        public synchronized void notifyBidResult(String sourceKey, PriceTable.PriceInfo result) {
            results.put(sourceKey, result);
        }

        public synchronized PriceTable.PriceInfo getBidResult(String sourceKey) {
            return results.get(sourceKey);
        }
    }

    /** A delay before the node starts loading. */
    public static class DelayTimer {
        private long delay;

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public long getDelay() {
            return delay;
        }
    }

    /** The log tag of the node. */
    public static class TagHolder {
        private String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /** Told when a loader of this node is ready. */
    public interface ReadyCallback {
        void onReady(AdLoader loader);
    }

    /**
     * Shared by every node in the process, one manager per position key; guarded by locking the
     * map itself.
     */
    private static final Map<String, BidManager> BID_MANAGERS = new HashMap<>();

    public final PositionConfigBean configInfo;
    public final AdChainParams adInfo;
    public final String positionKey;
    public final String sourceKey;
    public final String positionName;
    public final String configName;
    public final String chainName;
    public final String fallbackName;
    public String tag;
    public String typeTag;
    public String tagSuffix;
    public String logPrefix;
    public String bidStartPrefix;
    public String adType;
    public boolean logExtra;
    public boolean saveToFile;
    public boolean biddingStarted;
    public int biddingMode;
    public AdLoader cachedLoader;
    public ReadyCallback onReadyCallback;
    public AdLoadManager loadManager;
    public EcpmFilterLoader loader;
    public final DelayTimer delayTimer = new DelayTimer();
    public final TagHolder tagHolder = new TagHolder();

    public AdLoaderBase(AdChainParams adInfo, PositionConfigBean config) {
        super(adInfo);
        this.adInfo = adInfo;
        this.configInfo = config;
        // Several names hold the same inherited value: positionKey and positionName are both
        // positionId; chainName, fallbackName and adType are all adKey.
        this.positionKey = positionId;
        this.sourceKey = adSource;
        this.positionName = positionId;
        this.configName = groupId;
        this.chainName = adKey;
        this.fallbackName = adKey;
        this.adType = adKey;
        this.tag = logTag;
        // The suffix ends with the level number, so nodes of different levels log apart.
        this.tagSuffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + level;
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.bidStartPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        // logExtra and saveToFile both follow enableSort.
        this.logExtra = enableSort;
        this.saveToFile = enableSort;
        // 1 when bidding is on, else 0; getBidType returns it unchanged.
        this.biddingMode = bidEnabled ? 1 : 0;
    }

    // ---- bidding ----

    /** The bid manager of this node's position (one per position key). */
    public BidManager getBidManager() {
        // Without a position key there is no manager, and callers get null.
        if (positionKey == null) {
            return null;
        }
        // Get-or-create under the map lock, so two nodes of one position never end up with
        // different managers.
        synchronized (BID_MANAGERS) {
            BidManager manager = BID_MANAGERS.get(positionKey);
            if (manager == null) {
                manager = new BidManager();
                BID_MANAGERS.put(positionKey, manager);
            }
            return manager;
        }
    }

    /** Whether the level's loads go through a load manager of their own (the cached-ad levels). */
    public boolean createAdManager() {
        return cacheEnabled;
    }

    public int getBidType() {
        return biddingMode;
    }

    public boolean isBiddingDisabled() {
        return !bidEnabled;
    }

    public boolean isBiddingEnabled() {
        return bidEnabled;
    }

    /** Starts this node's bidding; true when a request went out. */
    public boolean tryStartBidding() {
        // The base always answers false.
        return false;
    }

    public void reportBidResult() {
    }

    public boolean isAllBidFailed() {
        // True when no price was collected, including when the map was never set.
        return priceMap == null || priceMap.isEmpty();
    }

    /** Hands the prices of the sources to the chain, which picks the winner. */
    public void notifyPriceMap(Map<String, Double> prices, BiddingAdBase chain) {
        updatePrices(prices, chain);
    }

    public void finishLoad() {
        completed = true;
    }

    /**
     * Lets the node run again; onReadyCallback and priceMap are left as they are.
     */
    public void reset() {
        biddingStarted = false;
        cachedLoader = null;
        completed = false;
    }

    // ---- loaders ----

    public boolean getLoadParams() {
        return cacheEnabled;
    }

    public AdLoader getCachedLoader(boolean allowFallback) {
        return getCachedAd(allowFallback);
    }

    public void loadAd(AdLoader loader) {
        loadWith(loader);
    }

    public void onAdRequest(AdLoader loader) {
        // A null loader is ignored.
        if (loader != null) {
            loader.markStarted();
        }
    }

    public void onAdLoaded(AdLoader loader) {
        notifyLoaded(listener, loader);
    }

    public void onAdReady(AdLoader loader) {
        handleAdReady(context, loader);
        notifyReadyCallback(loader);
    }

    public void notifyLoaded(AdEventListener2 listener, AdLoader loader) {
        onLoaderReady(loader);
    }

    public void handleAdReady(Context context, AdLoader loader) {
        // Only the first ready loader is kept here; handleLoader is what swaps in a higher eCPM.
        if (cachedLoader == null) {
            cachedLoader = loader;
        }
    }

    public void notifyReadyCallback(AdLoader loader) {
        // Cleared before it runs, so one assigned callback fires at most once, even if onReady
        // leads to another ready event.
        ReadyCallback callback = onReadyCallback;
        if (callback != null) {
            onReadyCallback = null;
            callback.onReady(loader);
        }
    }

    public void handleLoader(AdLoader loader) {
        // Swaps only on a strictly higher eCPM, and only once a loader is cached; a tie keeps the
        // current one.
        if (loader != null && cachedLoader != null && loader.getEcpm() > cachedLoader.getEcpm()) {
            cachedLoader = loader;
        }
    }

    public void markLoader(AdLoader loader, boolean used) {
        if (loader != null && used) {
            loader.markUsed();
        }
    }

    public void handleLoaderState(AdLoader loader, boolean used) {
        // The used mark is set before the eCPM comparison, and handleLoader does not look at it.
        markLoader(loader, used);
        handleLoader(loader);
    }

    public boolean loadNext() {
        // Fallback allowed; when this level holds nothing, the parent's readiness decides, up the
        // chain.
        AdLoader loader = getCachedLoader(true);
        return loader != null || (parent != null && parent.isReady());
    }

    /** Ready when this level holds a usable loaded ad, or its parent level does (the check loadNext makes). */
    @Override
    public boolean isReady() {
        return loadNext();
    }

    // ---- hooks the levels override ----

    public String getAdTag() {
        return tagHolder.getTag();
    }

    public String getSlotTag() {
        return logTag;
    }

    public boolean isRewardVerify() {
        return false;
    }

    public boolean isCacheable() {
        return cacheEnabled;
    }

    public boolean isConfigEmpty() {
        return configInfo == null;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isExpired(AdLoader loader) {
        return AdExpiryChecker.isLoaderExpired(loader);
    }

    public boolean shouldIgnoreLoader(AdLoader loader) {
        return loader == null;
    }

    public boolean shouldReportImmediately() {
        return reportEnabled;
    }

    public boolean shouldSkipDisplay() {
        return false;
    }

    public void onActivityStarted(Activity activity, int slotIndex) {
        showAd(activity, slotIndex);
    }

    public void onPageShown(Activity activity, int position) {
        showAd(activity, position);
    }

    /** Shows the level's best loaded ad the way every waterfall level does (ChainedAdController.loadAndShow). */
    @Override
    public void showAd(Activity activity, int position) {
        ChainedAdController.loadAndShow(this, activity, position);
    }
}
