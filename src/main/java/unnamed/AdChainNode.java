/*
 * Abstract base for one level of an ad-loading chain. It keeps AdLoader objects in a doubly linked
 * list from headLoader to tailLoader, and each linked loader points back to its node through
 * setChain. The base class links, orders and compares loaders, spreads price results and swaps in
 * a cached loader as head. Subclasses supply the loading, selection, display and lifecycle steps.
 * Levels are joined through parent: destroy cascades along it, updatePrices writes results along
 * it, and startRequest acts only on a node that has no parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * All final fields are copied once from AdChainParams in the constructor; the rest is mutable
 * state that subclasses and callers read and write directly.
 */
public abstract class AdChainNode {
    public final Context context;
    public final AdPositionController adConfig;
    public final String appId;
    public final String adSource;
    public final String adKey;
    public final AdContainerParams statsHolder;
    /**
     * Taken from params.getTimeout(); updatePrices hands per-loader price info to this node's
     * loaders only when this value is 0.
     */
    public final int level;
    @Nullable
    public final String groupId;
    public final int sourceIndex;
    /**
     * Taken from params.getWeight(); passed to PriceTable.lookup and returned by getPriority.
     */
    private final int priority;
    @Nullable
    public AdEventListener2 listener;
    /**
     * First loader of the list; null means the list is empty, which isEmpty and indexOfLoader test
     * for.
     */
    public AdLoader headLoader;
    public AdChainParams.Metrics selector;
    /**
     * Last loader of the list; addLoader appends after it, so it must be non-null whenever
     * headLoader is non-null.
     */
    public AdLoader tailLoader;
    public boolean cacheEnabled;
    public boolean debugMode;
    public boolean destroyed;
    public boolean fallbackUsed;
    public boolean topLevel;
    public boolean bidEnabled;
    public boolean reportEnabled;
    public long startTime;
    /**
     * Next node of the chain, returned by getNext; destroy recurses into it and updatePrices walks
     * it to copy results upward.
     */
    public AdChainNode parent;
    /**
     * Result of the last updatePrices call, keyed by price key; null when that call got an empty
     * map.
     */
    public Map<String, PriceTable.PriceInfo> priceMap;
    public boolean enableSort;
    public boolean completed;
    public String logName;
    public boolean loaded;
    public int maxLoaders;
    public String logTag;
    public List<AdLoader> loaderList;
    public String positionId;
    /**
     * Trace text gathered by the list operations; isChainValid sends its whole content with the
     * error report when it finds a loop.
     */
    public StringBuffer logBuffer;

    /**
     * Fills every setting from params in one place, so a node cannot exist without its position
     * controller, context and listener set.
     */
    public AdChainNode(AdChainParams params) {
        adConfig = params.getAdSource();
        positionId = params.getExtra();
        level = params.getTimeout();
        adSource = params.getRequestId();
        adKey = params.getAdTag();
        appId = adConfig.getAdUnitId();
        listener = params.getFallback();
        statsHolder = params.getTemplate();
        context = params.getContext();
        priority = params.getWeight();
        selector = params.getStats();
        maxLoaders = params.getRetryCount();
        loaded = false;
        // Log name for every AppLog call of this node, built from the controller's user tag.
        logName = adConfig.getUserTag() + StringDecoder.decode(new byte[]{}, new byte[]{});
        loaderList = new ArrayList<>();
        // Debug flag is read once from the AdConfigManager singleton, so later changes to that
        // setting do not reach an existing node.
        debugMode = AdConfigManager.getInstance().isEnabled();
        logBuffer = new StringBuffer();
        cacheEnabled = params.isEnabled();
        topLevel = params.isAutoRefresh();
        groupId = params.getSourceName();
        sourceIndex = params.getCount();
        completed = false;
    }

    /**
     * Runs on the main thread through reportLoaderAsync. The handled flag is shared with
     * startLoader, so whichever of the two runs first for a loader wins and the other returns at
     * once.
     */
    private void reportLoaderLoaded(AdLoader loader) {
        if (loader.handled) {
            return;
        }
        loader.markStarted();
        loader.handled = true;
        onLoaderReady(loader);
        // With reporting on, a bid record is saved for the loader's session, source, type, ecpm
        // and placement, stamped with the current wall-clock time.
        if (reportEnabled) {
            BidRecordCache.getInstance().saveBid(false,
                    loader.getStatBean().getSessionId(),
                    loader.getSourceName(), String.valueOf(loader.getSourceType()), loader.getSourceId(),
                    loader.getStatBean().getAdType(), loader.getEcpm(), loader.getPlacementId(),
                    false, System.currentTimeMillis());
        }
    }

    /**
     * Runs on the main thread through loadAsync; marks the loader handled before the subclass
     * loads it, so a second call for the same loader does nothing.
     */
    private void startLoader(AdLoader loader) {
        if (loader.handled) {
            return;
        }
        loader.markStarted();
        loader.handled = true;
        loadWith(loader);
    }

    /**
     * Unlinks a loader from whichever node owns it. If another node owns it, the call is passed to
     * that node. With no owner, the loader is only logged, and only if it still has links.
     */
    private void removeLoader(AdLoader loader, boolean releaseLoader) {
        if (loader == null) {
            return;
        }

        AdChainNode owner = loader.getChain();
        // The list is searched from the head; after the walk current is either the loader itself
        // or null when the loader is not in this list.
        if (owner == this) {
            AdLoader current = this.headLoader;
            if (loader != current) {
                while (current != null && current != loader) {
                    current = current.getNext();
                }
                if (current == this.headLoader) {
                    current = null;
                }
            }
            // Three unlink cases: the head moves to its next loader; the tail moves back and its
            // previous loader loses its next link; a middle loader's neighbours are joined to each
            // other.
            if (current != null) {
                if (current == this.headLoader) {
                    this.headLoader = current.getNext();
                } else if (current == this.tailLoader) {
                    this.tailLoader = current.getPrev();
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(null);
                    }
                } else {
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(current.getNext());
                    }
                    if (current.getNext() != null) {
                        current.getNext().setPrev(current.getPrev());
                    }
                }
                // The removed loader's own links are cleared so that it no longer reaches into
                // this list.
                current.setPrev(null);
                current.setNext(null);
            }
            // Release happens whenever the owner is this node, even when the loader was not found
            // in the list.
            if (releaseLoader) {
                loader.release();
            }
            return;
        }

        if (owner != null) {
            owner.removeLoader(loader, releaseLoader);
            return;
        }

        if (loader.getPrev() != null || loader.getNext() != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            logBuffer.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Delegates to AdLoaderSelector with this node's source and controller.
     */
    public AdLoader findLoader(AdLoader loader, boolean flag) {
        return AdLoaderSelector.selectLoader(adSource, adConfig, loader, flag);
    }

    public boolean isEmpty() {
        return this.headLoader == null;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Walks from the head. It returns false at the first loader that isLoaderReady rejects. A
     * loader seen twice means the next links form a loop: the path is logged, the link into the
     * revisited loader from its previous loader is cut, and an error with code 1 is reported.
     */
    public boolean isChainValid() {
        AdLoader current = this.headLoader;
        Set<AdLoader> seen = new HashSet<>();
        while (current != null) {
            if (!isLoaderReady(current)) {
                return false;
            }
            if (seen.contains(current)) {
                logBuffer.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The revisited loader is passed as the end, so appendLogChain stops there instead
                // of circling the loop.
                appendLogChain(this.headLoader, current);
                logBuffer.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AdLoader tail = current.getPrev();
                if (tail != null) {
                    tail.setNext(null);
                }
                AdStatReporter.reportError(1, logBuffer.toString());
                // A loop counts as valid once it is cut, so startRequest still goes on to request.
                return true;
            }
            seen.add(current);
            current = current.getNext();
        }
        return true;
    }

    /**
     * Returns the first loader, counted from the head, whose load has not finished; null when all
     * have finished or the list is empty.
     */
    public AdLoader firstValidLoader() {
        for (AdLoader loader = this.headLoader; loader != null; loader = loader.getNext()) {
            if (!loader.loadFinished) {
                return loader;
            }
        }
        return null;
    }

    public AdLoader getConfigLoader(boolean cacheOnly, boolean allowFallback) {
        return this.adConfig.pickBestLoader(cacheOnly, allowFallback);
    }

    public AdPositionController getAdConfig() {
        return this.adConfig;
    }

    public boolean isBidEnabled() {
        return this.bidEnabled;
    }

    /**
     * The loader is built by the controller from the key, this node's positionId and the index.
     */
    public AdLoader getLoaderByKey(String key, int index) {
        return adConfig.createLoader(key, positionId, index);
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * False when there is no controller; otherwise asks whether the controller's key for
     * positionId is ready.
     */
    public boolean hasPriceRecord() {
        return getAdConfig() != null && getAdConfig().isKeyReady(positionId);
    }

    /**
     * The argument goes to the controller as its first flag, with the second flag fixed to false.
     */
    public AdLoader getLoaderFromConfig(boolean makeHead) {
        return getConfigLoader(makeHead, false);
    }

    /**
     * Only the head loader is destroyed when release is true; headLoader becomes null, while
     * tailLoader and the other loaders' links are left as they are.
     */
    public void releaseHead(boolean release) {
        AdLoader loader = this.headLoader;
        if (loader == null) {
            return;
        }
        if (release) {
            loader.destroy();
        }
        this.headLoader = null;
    }

    public abstract void release();

    /**
     * Appends the source names from start up to and including end, or up to the list end if end is
     * never reached.
     */
    public void appendLogChain(AdLoader start, AdLoader end) {
        AdLoader current = start;
        while (current != null) {
            this.logBuffer.append(current.getSourceName());
            this.logBuffer.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            current = (current != end) ? current.getNext() : null;
        }
    }

    public String getSourceName() {
        return this.adSource;
    }

    /**
     * Appends at the tail, claims the loader for this node and stores its zero-based position; for
     * example, the third loader added to an empty list gets position 2.
     */
    public void addLoader(AdLoader loader) {
        this.logBuffer.append(StringDecoder.decode(new byte[]{},
                new byte[]{})).append(loader.getSourceName()).append(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                .append(loader.getIndex())
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        if (this.headLoader == null) {
            this.headLoader = loader;
        } else {
            this.tailLoader.setNext(loader);
            loader.setPrev(this.tailLoader);
        }
        this.tailLoader = loader;
        loader.setChain(this);
        loader.setPosition(indexOfLoader(loader));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True when every loader ahead of the given one has finished and none of them holds a
     * successful ad that is not yet consumed. The walk also stops with true at the list end or at
     * a loader with a larger index. headLoader must be non-null unless loader is null. Example: A
     * finished and failed, B still loading, target C; A passes, then B fails the finished test, so
     * the result is false.
     */
    public boolean canPreempt(AdLoader loader) {
        AdLoader current = this.headLoader;
        while (current != loader) {
            if (!current.loadFinished) {
                return false;
            }
            if (current.loadSuccess && !current.consumed) {
                return false;
            }
            current = current.getNext();
            if (current == null || current.getIndex() > loader.getIndex()) {
                return true;
            }
        }
        return true;
    }

    public abstract void loadWith(AdLoader loader);

    /**
     * Makes the given loader the only member reachable from this node; the old loaders are no
     * longer reached from head or tail.
     */
    public void replaceHead(AdLoader loader) {
        this.logBuffer.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.headLoader = loader;
        this.tailLoader = loader;
        // For a loader with no owner, dropLoader reaches removeLoader's no-owner branch, which
        // only logs and does not release. Head and tail are then set again and the loader is
        // claimed with setChain.
        if (loader.getChain() == null) {
            this.logBuffer.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            dropLoader(loader);
            this.headLoader = loader;
            this.tailLoader = loader;
            loader.setChain(this);
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Parent nodes must be of exactly the same runtime class; a subclass or superclass instance is
     * refused with IllegalArgumentException.
     */
    public void setParent(AdChainNode chain) {
        if (chain.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        this.parent = chain;
    }

    /**
     * Compares with the subclass's selectLoader(false) choice, which need not be headLoader.
     */
    public boolean isHeadLoader(AdLoader loader) {
        AdLoader head = selectLoader(false);
        return head != null && head == loader;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Only successfully loaded loaders compete. Higher ecpm wins, then higher weight, then higher
     * index. Example: two successes with ecpm 2.0 and weight 1 at indexes 0 and 3 give the one at
     * index 3. Returns null when none succeeded.
     */
    public AdLoader selectBestLoader(List<AdLoader> loaders) {
        if (loaders == null || loaders.size() == 0) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader t : loaders) {
            if (t.loadSuccess) {
                if (best == null) {
                    best = t;
                } else if (best.getEcpm() < t.getEcpm()) {
                    best = t;
                } else if (best.getEcpm() == t.getEcpm()) {
                    if (best.getWeight() < t.getWeight()) {
                        best = t;
                    } else if (best.getWeight() == t.getWeight()) {
                        if (best.getIndex() < t.getIndex()) {
                            best = t;
                        }
                    }
                }
            }
        }
        return best;
    }

    public abstract AdLoader selectLoader(boolean fromHead);

    public void putLoader(String key, AdLoader loader) {
        adConfig.saveLoader(key, loader);
    }

    /**
     * Posts the start to the main thread; the handled check inside startLoader makes repeated
     * posts for one loader harmless.
     */
    public void loadAsync(final AdLoader loader) {
        ThreadHelper.runOnMain(() -> startLoader(loader), false);
    }

    /**
     * Zero-based position counted from the head; -1 for an empty list, and the list length for a
     * loader that is not in it, for example 3 for an absent loader in a three-loader list.
     */
    public int indexOfLoader(AdLoader loader) {
        AdLoader current = this.headLoader;
        if (current == null) {
            return -1;
        }
        int index = 0;
        while (current != null && current != loader) {
            current = current.getNext();
            index++;
        }
        return index;
    }

    /**
     * Logs the loader's source and index before unlinking it; release follows the flag.
     */
    public void unlinkLoader(AdLoader loader, boolean releaseLoader) {
        this.logBuffer.append(StringDecoder.decode(new byte[]{},
                new byte[]{})).append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .append(loader.getIndex())
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        removeLoader(loader, releaseLoader);
    }

    /**
     * Turns a map of price keys to prices into PriceInfo records. A first pass finds the highest
     * and average non-negative price, and a second pass looks up one record per key. The results
     * go to the controller, to this node's loaders when level is 0, and up the chain that starts
     * at chainWithPrice. With an empty map, all results are null or zero.
     */
    public void updatePrices(Map<String, Double> priceMap, AdChainNode chainWithPrice) {
        String bestKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        double highestPrice;
        double averagePrice;
        PriceTable.PriceInfo selectedInfo;

        Map<String, PriceTable.PriceInfo> resultMap;

        // An empty map leaves resultMap null and both prices 0.0, so only a generated summary
        // record is applied further down.
        if (priceMap.size() <= 0) {
            resultMap = null;
            selectedInfo = null;
            highestPrice = 0.0;
            averagePrice = 0.0;
        } else {
            resultMap = new HashMap<>();
            double total = 0.0;
            highestPrice = 0.0;
            int count = 0;
            // Negative prices are skipped for count, maximum and total. The strict comparison
            // keeps the first key met among equal maxima, in map iteration order. Example: a 2.0,
            // b 4.0, c -1.0 gives count 2, highest 4.0 from b, average 3.0.
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                double price = entry.getValue();
                String priceKey = entry.getKey();
                if (price < 0.0) {
                    continue;
                }
                count++;
                if (highestPrice < price) {
                    bestKey = priceKey;
                    highestPrice = price;
                }
                total += price;
            }
            // A zero total gives 0.0, which also covers a map whose prices are all negative, where
            // count is 0.
            averagePrice = total > 0.0 ? total / count : 0.0;
            // The average is written back into the caller's map, so the caller sees the extra
            // entry and the second loop visits it as well.
            priceMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), averagePrice);

            selectedInfo = null;
            // Second pass over every entry, including negative ones and the added average entry;
            // the display key only changes what is logged.
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                String priceKey = entry.getKey();
                String displayKey = StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(priceKey)
                        ? StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        : priceKey;

                PriceTable.PriceInfo info = null;
                // With no chainWithPrice, no lookup is made and every key maps to null in
                // resultMap.
                if (chainWithPrice != null) {
                    double price = entry.getValue();
                    boolean usedAverage = false;
                    // a negative price falls back to the highest known price
                    if (price < 0.0) {
                        price = highestPrice;
                        usedAverage = true;
                    }

                    AppLog.info(logName, this.logTag
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + this.groupId
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + displayKey
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + price
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}));

                    // The lookup uses this node's source index, group, priority, the price after
                    // substitution, and the key.
                    info = PriceTable.lookup(this.sourceIndex, this.groupId, this.priority, price, priceKey);
                    // The first entry's record is kept until the bestKey entry replaces it; while
                    // the kept record is null, any entry replaces it. In the example above, b's
                    // record ends up selected.
                    if (selectedInfo == null || priceKey.equals(bestKey)) {
                        selectedInfo = info;
                    }

                    // With no record for the key, the warning is logged and AdConfigManager is
                    // asked to request the position named by chainWithPrice's source.
                    if (info == null) {
                        AppLog.warn(logName, this.logTag
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + this.groupId
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + displayKey
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + price
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        AdConfigManager.getInstance().requestPosition(chainWithPrice.getSourceName());
                    } else {
                        // Each found record carries the same summary values; fallbackKey is set
                        // only when the entry's price was negative and replaced by the highest
                        // price.
                        info.highestPrice = highestPrice;
                        info.averagePrice = averagePrice;
                        info.bestKey = bestKey;
                        if (usedAverage) {
                            info.fallbackKey = bestKey;
                        }

                        AppLog.info(logName, this.logTag
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + this.groupId
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + displayKey
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + price
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + info.describe());

                        // The controller receives each record under its own price key.
                        this.adConfig.applyConfig(priceKey, info);
                    }
                }
                // Keys whose lookup failed are still stored, with a null value.
                resultMap.put(priceKey, info);
            }
            // At level 0, each loader gets the record for its source key, or a generated summary
            // record when none exists, so every loader in the list receives price info.
            if (this.level == 0) {
                AdLoader loader = this.headLoader;
                while (loader != null) {
                    PriceTable.PriceInfo loaderInfo = resultMap.get(loader.getSourceInfo().getSourceKey());
                    if (loaderInfo == null) {
                        loaderInfo = PriceTable.PriceInfo.create(this.groupId, highestPrice, averagePrice, bestKey);
                    }
                    loader.applyPriceInfo(loaderInfo, null);
                    loader = loader.getNext();
                }
            }
        }

        this.priceMap = resultMap;
        PriceTable.PriceInfo selected = selectedInfo;
        // If no lookup gave a record, a summary record is built from group, highest price, average
        // and bestKey so the controller always receives a non-null record.
        if (selectedInfo == null) {
            selected = PriceTable.PriceInfo.create(this.groupId, highestPrice, averagePrice, bestKey);
        }

        if (getAdConfig() != null) {
            getAdConfig().applyConfig(this.positionId, selected);
        }

        // The same result map is copied to chainWithPrice and each of its parents; bidding nodes
        // along the way also store the selected record.
        AdChainNode chain = chainWithPrice;
        while (chain != null) {
            chain.priceMap = resultMap;
            if (chain instanceof BiddingAdBase) {
                ((BiddingAdBase) chain).bidResult = selected;
            }
            chain = chain.parent;
        }
    }

    public abstract void showAd(Activity activity, int position);

    public boolean isFallbackUsed() {
        return fallbackUsed;
    }

    /**
     * Readiness hook used by isChainValid; the base version asks the loader itself.
     */
    public boolean isLoaderReady(AdLoader loader) {
        return loader.isReady();
    }

    public AdLoaderPair getExtraInfo() {
        return null;
    }

    /**
     * The loader argument is not used; the controller's count for this node's positionId is
     * increased.
     */
    public void clearPrice(AdLoader loader) {
        getAdConfig().incrementKeyCount(positionId);
    }

    public void addObserver(Observer observer) {
    }

    /**
     * Drops the listener, so reportEvent becomes a no-op, and destroys the rest of the chain
     * through parent. Loaders are not released here.
     */
    public void destroy() {
        this.destroyed = true;
        this.listener = null;
        if (this.parent != null) {
            this.parent.destroy();
        }
    }

    public AdChainNode getParent() {
        return this.parent;
    }

    /**
     * Posts the report to the main thread; it shares the handled flag with loadAsync.
     */
    public void reportLoaderAsync(AdLoader loader) {
        ThreadHelper.runOnMain(() -> reportLoaderLoaded(loader), false);
    }

    /**
     * Moves a loader to the front. A loader that is already head is left in place after logging.
     */
    public void insertLoader(AdLoader loader) {
        this.logBuffer.append(StringDecoder.decode(new byte[]{},
                new byte[]{})).append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .append(loader.getIndex())
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        if (loader == this.headLoader) {
            return;
        }
        this.logBuffer.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Unlinks without release, because the same loader is reused as the new head.
        unlinkLoader(loader, false);
        if (this.headLoader != null) {
            this.headLoader.setPrev(loader);
            loader.setNext(this.headLoader);
            // After the unlink, an old head that has no next loader is the last one, so it becomes
            // the tail.
            if (this.headLoader.getNext() == null) {
                this.tailLoader = this.headLoader;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            this.tailLoader = loader;
        }
        this.headLoader = loader;
        loader.setChain(this);
        // The stored position is 0, since the loader is now the head.
        loader.setPosition(indexOfLoader(loader));
    }

    /**
     * The listener is read once into a local variable, so a destroy that clears the field between
     * the check and the call cannot cause a null dereference.
     */
    public void reportEvent(AdRequestError error) {
        AdEventListener2 listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.markShown(error);
    }

    public void reportEvent(AdErrorInfo error) {
        AdEventListener2 listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.markShown(error);
    }

    public AdLoader peekLoader() {
        return selectLoader(true);
    }

    /**
     * Unlinks and releases the loader in one call.
     */
    public void dropLoader(AdLoader loader) {
        unlinkLoader(loader, true);
    }

    /**
     * Only a node with no parent requests, and only when isChainValid accepts its list; otherwise
     * the call does nothing.
     */
    public void startRequest() {
        if (this.parent == null && isChainValid()) {
            AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            requestAd();
        }
    }

    public abstract boolean isReady();

    public abstract void refresh();

    public String getPositionId() {
        return this.positionId;
    }

    /**
     * Delegates to AdLoaderSelector with this node's source, its controller and a fixed false last
     * flag.
     */
    public AdLoader[] findLoaders(AdLoader head, boolean ascending) {
        return AdLoaderSelector.selectLoaders(adSource, this.adConfig, head, ascending, false);
    }

    /**
     * Counts loaders by walking next links from the head; 0 for an empty list.
     */
    public int countLoaders() {
        AdLoader current = this.headLoader;
        int count = 0;
        while (current != null) {
            current = current.getNext();
            count++;
        }
        return count;
    }

    public abstract void onLoaderReady(AdLoader adLoader);

    public abstract void requestAd();

    /**
     * Tries to replace the current loader with a loader from the loader pool. It returns true only
     * when a new head was installed, and false when the controller is missing or not initialized.
     */
    public boolean tryFallbackLoad(AdLoader loader) {
        AdPositionController config = this.adConfig;
        if (config == null) {
            return false;
        }
        if (!config.isInitialized()) {
            AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return false;
        }
        // Looks for a tracked loader by the controller's position key, position id and user tag.
        AdLoader cacheCache = AdLoaderPool.getTrackerFactory().findLoader(this.adConfig.getAdPosKey(),
                this.adConfig.getPositionId(), this.adConfig.getUserTag());
        if (cacheCache != null) {
            // A tracked loader that belongs to this same controller is only logged and never used.
            if (cacheCache.getAdConfig() != this.adConfig) {
                AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // With no current loader, a fresh loader from the tracker factory becomes head and
                // the node is marked as having used a fallback.
                if (loader == null) {
                    AdLoader newLoader = AdLoaderPool.getTrackerFactory().obtainLoader(this.adConfig.getAdPosKey(),
                            this.adConfig.getPositionId(),
                            this.adConfig.getUserTag(), false);
                    if (newLoader != null) {
                        AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        replaceHead(newLoader);
                        this.fallbackUsed = true;
                        return true;
                    }
                } else if (loader.getEcpm() < cacheCache.getEcpm()) {
                    AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    AdLoader newLoader = AdLoaderPool.getTrackerFactory().obtainLoader(this.adConfig.getAdPosKey(),
                            this.adConfig.getPositionId(),
                            this.adConfig.getUserTag(), false);
                    if (newLoader != null) {
                        logBuffer.append(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        dropLoader(loader);
                        this.putLoader(this.appId, loader);
                        if (loader.getAdConfig() != null) {
                            loader.getAdConfig().copyLoaderStats(loader.getCacheKey(), loader);
                        }
                        logBuffer.append(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        replaceHead(newLoader);
                        return true;
                    }
                }
            } else {
                AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        } else {
            AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // With no tracked loader, the logger factory's loader is used only when the controller
            // does not limit this position and no current loader exists.
            boolean eligible = !this.adConfig.isPositionLimited(this.adConfig.getPositionId());
            if (loader == null && eligible) {
                AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AdLoader fallback = AdLoaderPool.getLoggerFactory().peekLoader(this.adConfig.getAdPosKey());
                if (fallback != null) {
                    AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + fallback.getSourceName() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + fallback.getEcpmInfo());
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    replaceHead(fallback);
                    this.fallbackUsed = true;
                    return true;
                }
            } else if (!eligible) {
                AppLog.debug(this.logName, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + this.adConfig.getPositionId()
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
        return false;
    }

    /**
     * Always sends error code 515 to the listener, if any; the statistics report also needs a
     * loader, and passes null loader info when there is no controller.
     */
    public void reportLoaderEvent(AdLoader loader) {
        AdRequestError error = new AdRequestError();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        reportEvent(error);
        if (loader == null) {
            return;
        }
        AdStatReporter.reportAdRequest(loader.getStatBean(), this.adConfig != null ? this.adConfig.getLoaderInfo() : null, 515, StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * True for an empty list or when every loader has finished without success; any loader still
     * loading or successfully loaded gives false.
     */
    public boolean isAllReady() {
        AdLoader current = this.headLoader;
        while (current != null) {
            if (!current.loadFinished) {
                return false;
            }
            if (current.loadSuccess) {
                return false;
            }
            current = current.getNext();
        }
        return true;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Orders by ecpm, then weight, then index, and never returns 0 for two non-null loaders. A
     * non-null loader ranks above null, two nulls give 0, and null against non-null gives -1.
     * Example: equal ecpm and weight at indexes 2 and 5 return -1.
     */
    public int compareLoaders(AdLoader a, AdLoader b) {
        if (a != null && b != null) {
            if (a.getEcpm() == b.getEcpm()) {
                if (a.getWeight() == b.getWeight()) {
                    return a.getIndex() > b.getIndex() ? 1 : -1;
                }
                return a.getWeight() > b.getWeight() ? 1 : -1;
            }
            return a.getEcpm() > b.getEcpm() ? 1 : -1;
        } else if (a != null && b == null) {
            return 1;
        } else if (a != null || b == null) {
            return 0;
        } else {
            return -1;
        }
    }
    // ---- members the controller, the loaders and the caches read ----

    /** The level timeout of this node in milliseconds. */
    public int overTime;

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    /** The next (lower) level of the chain. */
    public AdChainNode getNext() {
        return parent;
    }

    /** The best and the second best ready loaders of this level. */
    public AdLoaderPair getTopLoaders() {
        AdLoaderPair pair = new AdLoaderPair();
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (!loader.isReady()) {
                continue;
            }
            if (pair.first == null || loader.getEcpm() > pair.first.getEcpm()) {
                pair.second = pair.first;
                pair.first = loader;
            } else if (pair.second == null || loader.getEcpm() > pair.second.getEcpm()) {
                pair.second = loader;
            }
        }
        return pair;
    }

    public AdLoader getAdLoader() {
        return headLoader;
    }

    /**
     * True when at least one loader is both cached and ready.
     */
    public boolean hasCachedAd() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (loader.isCached() && loader.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cached ads count only while caching is enabled for this node.
     */
    public boolean hasCache() {
        return cacheEnabled && hasCachedAd();
    }

    public boolean isBiddingNode() {
        return bidEnabled;
    }

    /**
     * Returns the completed flag, the same value as isCompleted.
     */
    public boolean isLoadFinished() {
        return completed;
    }

    /**
     * Returns the destroyed flag set by destroy.
     */
    public boolean isSkipped() {
        return destroyed;
    }

    /**
     * Short text for logs: the log tag, the loader count and the completed flag.
     */
    public String getSummary() {
        return logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + countLoaders()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + completed;
    }
}
