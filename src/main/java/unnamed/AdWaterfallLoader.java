/*
 * Runs one round of a waterfall of ad loaders for a node that may have a parent node. scheduleLoad
 * posts startLoading on the main-thread handler; startLoading picks a pending loader, a stored
 * loader or a slot ancestor's best loader, then calls requestAd and possibly refresh. Loader
 * results come in through loadWith and onLoaderReady, and both pass to handleAd. handleAd caches
 * the loader, keeps it as a price candidate, or inserts it and announces it through
 * notifyAdChosen. When observers exist, outcomes go out as AdEvents on observable instead of
 * listener callbacks. refresh hands control up to the parent's release, or, at the root, ends the
 * round through loadFromCache; fallbackUsed, reportEnabled, displayed and the selector's hit count
 * carry state between these calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 广告加载链实现，支持多级广告获取
 */
public abstract class AdWaterfallLoader extends AdChainNode {
    /**
     * Filled by updateChainState, with first as the chosen chained loader and second as the
     * follow-up; release resets second to headLoader, and getChainState may return an ancestor's
     * pair instead of this one.
     */
    public final AdLoaderPair chainState = new AdLoaderPair();

    /**
     * Bound to the main looper, so startLoading always runs on the main thread; every
     * removeCallbacksAndMessages(null) on it cancels a scheduled startLoading along with anything
     * else posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first addObserver call, which is why hasObservers checks for null
     * before counting.
     */
    public AdObservable observable;
    /**
     * -1 means no price is known; refresh only publishes a price event when this is at least 0,
     * and release sets it from the last loader in the chain.
     */
    public double lastPrice = -1;
    /**
     * Holds the highest-priced bidding loader seen while it could not be inserted at once;
     * onPriorityAd may later promote it, and updateChainState prefers it as the second entry.
     */
    public AdLoader currentLoader;
    /**
     * Once true, handleAd and onPriorityAd no longer preempt with a new loader.
     */
    public boolean displayed;
    public volatile boolean running = false;

    public AdWaterfallLoader(AdChainParams adInfo) {
        super(adInfo);
    }

    /**
     * Posted to the main thread by loadFromCache when no loader is available. The listener is
     * copied to a local first, so the null check and the call use the same reference.
     */
    private void reportFailure() {
        if (adConfig != null) {
            adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Resets reportEnabled and fallbackUsed before any lookup, so requestAd and the final refresh
     * check see this round's state rather than the previous one's.
     */
    private void startLoading() {
        reportEnabled = true;
        fallbackUsed = false;
        AdLoader loader = getLoaderByKey(appId, 0);

        // 优先检查挂起的加载器
        AdLoader pending = adConfig.getPendingLoader();
        // A pending loader replaces the stored one only when its position id matches this node's;
        // pending.getPositionId() must not be null, since equals is called on it.
        if (pending != null && pending.getPositionId().equals(positionId)) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            loader = pending;
        }

        if (loader != null) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
            // Inserting sets fallbackUsed before notifyAdChosen and requestAd run, so requestAd
            // skips its "valid chain and no fallback" branch.
            insertLoader(loader);
            fallbackUsed = true;
            notifyAdChosen(loader);
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestAd();
        } else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            // Only the root node searches slot ancestors; a child node with no loader skips
            // straight to the refresh check, and because fallbackUsed is still false, it always
            // refreshes.
            if (parent == null) {
                // Walks from the slot state up through getParent; the first slot whose list is
                // non-empty and yields a loader from selectBestLoader wins. The clear below
                // empties this node's own loaderList, not the slot's.
                for (AdChainNode slot = getAdConfig().getSlotState(); slot != null; slot = slot.getParent()) {
                    if (slot.loaderList.size() > 0) {
                        loader = selectBestLoader(slot.loaderList);
                        if (loader != null) {
                            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
                            insertLoader(loader);
                            fallbackUsed = true;
                            loaderList.clear();
                            notifyAdChosen(loader);
                            break;
                        }
                    }
                }
                // Runs whether or not the walk found a loader.
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                requestAd();
            }
        }

        // Refreshes when nothing was inserted, or when fewer loads than maxLoaders have counted;
        // for example, with maxLoaders 3 and a count of 1, it refreshes even after an insertion.
        if (!fallbackUsed || selector.getCount() < maxLoaders) {
            refresh();
        }
    }


    /**
     * True only for hits in 1..level; with level 2, hits of 0 or 3 give false and hits of 2 gives
     * true. When this is true, release skips scheduling another round.
     */
    private boolean isWithinTimeLimit() {
        return selector.getHits() > 0 && selector.getHits() <= level;
    }

    private void reportLoaded(AdLoader loader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Writes five log entries to adConfig only when both adConfig and a peeked loader exist; key
     * stays empty when there is no loader, and listener.onAdLoaded still fires.
     */
    private void reportAdReady() {
        String key = "";
        if (adConfig != null) {
            AdLoader loader = peekLoader();
            if (loader != null) {
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getRequestId());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + level);
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPrice());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.isReady());
                adConfig.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey());
            }
        }
        AdLoader loader2 = peekLoader();
        if (loader2 != null) {
            key = loader2.getKey();
        }
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        AdEventListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * The first matching branch wins. Observers take precedence and receive only an event.
     * Otherwise handleLoadResult runs for the root when all loaders are ready or the chain is
     * valid without a fallback, for any node when reporting is off and the chain is valid, and
     * when a loader is peeked. A child node with reporting on, no peeked loader and an invalid
     * chain does nothing.
     */
    @Override
    public void requestAd() {
        AdEvent adEvent;
        if (hasObservers()) {
            adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            observable.notifyObservers(adEvent);
        } else if (isAllReady()) {
            if (parent == null) {
                getAdConfig().handleLoadResult(positionId);
            }
        } else if (isChainValid() && !fallbackUsed) {
            if (parent == null) {
                getAdConfig().handleLoadResult(positionId);
            }
        } else if (!reportEnabled) {
            if (isChainValid()) {
                getAdConfig().handleLoadResult(positionId);
            }
        } else if (peekLoader() != null) {
            getAdConfig().handleLoadResult(positionId);
        } else if (parent == null) {
            getAdConfig().handleLoadResult(positionId);
        } else if (isChainValid()) {
            getAdConfig().handleLoadResult(positionId);
        }
    }

    /**
     * startTime is used as the delay in milliseconds for Handler.postDelayed.
     */
    public void scheduleLoad() {
        handler.postDelayed(this::startLoading, startTime);
    }

    /**
     * When this node is empty, only a bidding loader that has not loaded is moved into storage
     * under appId; any other loader is ignored.
     */
    public void handleAd(AdLoader loader) {
        if (isEmpty()) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            if (loader.bidding && !loader.isLoaded()) {
                dropLoader(loader);
                putLoader(appId, loader);
                if (hasPriceRecord()) {
                    adConfig.sendEvent(appId);
                }
            }
        } else {
            // Called before the branches below, so chainState reflects the chain before this
            // loader changes it.
            updateChainState();
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getKey());
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPrice());
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (loader.bidding) {
                reportLoaded(loader);
                selector.increment();

                // With reporting on, every bidding result is cached and the method returns, which
                // skips checkRetryTimer.
                if (reportEnabled) {
                    cacheAd(loader);
                    return;
                }

                // While hits are non-zero but differ from level, the loader is inserted and stored
                // and pending starts are cancelled, but notifyAdChosen is not called here.
                if (hasPendingTimeout()) {
                    AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaders + StringDecoder.decode(new byte[]{}, new byte[]{}) + selector.getCount());
                    handler.removeCallbacksAndMessages(null);
                    fallbackUsed = true;
                    dropLoader(loader);
                    putLoader(appId, loader);
                    insertLoader(loader);
                    currentLoader = loader;

                    if (hasPriceRecord()) {
                        adConfig.sendEvent(appId);
                    }
                } else if (!displayed && canPreempt(loader)) {
                    handler.removeCallbacksAndMessages(null);
                    fallbackUsed = true;
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    dropLoader(loader);
                    putLoader(appId, loader);
                    insertLoader(loader);

                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
                    currentLoader = loader;
                    notifyAdChosen(loader);
                    displayed = true;
                    // Setting hits to level makes hasPendingTimeout false and isWithinTimeLimit
                    // true for what follows.
                    selector.setHits(level);
                } else {
                    // The comparison is strict, so a tie keeps the earlier loader: with current at
                    // 5.0, a new 5.0 is ignored and a new 6.0 replaces it.
                    if (currentLoader == null || isHigherPrice(loader, currentLoader)) {
                        currentLoader = loader;
                    }
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    dropLoader(loader);
                    putLoader(appId, loader);
                }

                checkRetryTimer(loader);
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
                AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaders + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selector.getCount());
                // A non-bidding result only triggers onPriorityAd when reporting is off.
                if (reportEnabled) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                } else {
                    onPriorityAd(loader);
                }
            }
        }
    }

    /**
     * Logs the loader, then hands it to handleAd. With reporting off, it calls requestAd if a head
     * loader exists; otherwise it only publishes an event to any observers.
     */
    @Override
    public void loadWith(AdLoader loader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getLoaderType()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuffer.append(loader.getKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuffer.append(loader.getPrice()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handleAd(loader);
        if (!reportEnabled) {
            AdLoader head = headLoader;
            if (head == null) {
                if (hasObservers()) {
                    AdEvent adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    observable.notifyObservers(adEvent);
                    return;
                }
                return;
            }
            requestAd();
        }
    }

    /**
     * Refreshes only while the count is below maxLoaders and the chain is valid; for example,
     * maxLoaders 3 with count 3 only logs, and maxLoaders 1 logs a different message. No branch
     * refreshes when the chain is invalid.
     */
    public void checkRetryTimer(AdLoader loader) {
        if (selector.getCount() < maxLoaders && isChainValid()) {
            AppLog.infoBanner(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + selector.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaders + StringDecoder.decode(new byte[]{}, new byte[]{}));
            refresh();
        } else if (isChainValid() && maxLoaders > 1 && selector.getCount() >= maxLoaders) {
            AppLog.infoBanner(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + selector.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaders + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (isChainValid() && maxLoaders <= 1) {
            AppLog.info(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null at once unless fallbackUsed is set. A head loader answers through findReady.
     * Otherwise, only when allowFallback is true, a loader is pulled from config, inserted, and
     * the method calls itself so the inserted loader goes through the head check.
     */
    public AdLoader getCachedAd(boolean allowFallback) {
        if (fallbackUsed) {
            AdLoader head = headLoader;
            if (head != null) {
                return head.findReady();
            }
            if (!allowFallback) {
                return null;
            }
            AdLoader loader = getLoaderFromConfig(false);
            if (loader != null) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
                fallbackUsed = true;
                insertLoader(loader);
                return getCachedAd(allowFallback);
            }
        }
        return null;
    }

    public StringBuffer getLogBuffer() {
        return logBuffer;
    }

    /**
     * First tries to promote the held currentLoader if nothing is displayed and it can preempt;
     * that path ends with checkRetryTimer and returns before startRequest. Otherwise, when all
     * loaders are ready and nothing is held, it cancels pending starts, clears fallbackUsed, runs
     * the onReset hook, releases the head and refreshes if reporting is off. startRequest then
     * runs on every path except the promotion path.
     */
    public void onPriorityAd(AdLoader loader) {
        if (currentLoader != null && !displayed && canPreempt(currentLoader)) {
            handler.removeCallbacksAndMessages(null);
            fallbackUsed = true;
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getKey(), enableSort);
            insertLoader(currentLoader);
            notifyAdChosen(currentLoader);
            displayed = true;
            selector.setHits(level);
            checkRetryTimer(loader);
            return;
        }
        if (isAllReady() && currentLoader == null) {
            handler.removeCallbacksAndMessages(null);
            fallbackUsed = false;
            onReset();
            releaseHead(true);

            if (!reportEnabled) {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                refresh();
            }
        }
        startRequest();
    }

    /**
     * A strict comparison, so equal prices return false.
     */
    public boolean isHigherPrice(AdLoader loader, AdLoader loader2) {
        return loader.getPrice() > loader2.getPrice();
    }

    /**
     * Walks the chained prefix of the loader list. chainState.first is not reset between calls,
     * and it keeps moving to later unfiltered loaders only while it is non-bidding. For example,
     * for A (non-bidding), B (bidding) and C, first becomes A, then B, and stays B. Once first is
     * bidding, later calls never change it.
     */
    public void updateChainState() {
        AdLoader cur = headLoader;
        while (cur != null && cur.chained) {
            if (chainState.first != null) {
                if (chainState.first.bidding || cur.isFiltered()) {
                    cur = cur.getNext();
                } else {
                    chainState.first = cur;
                    cur = cur.getNext();
                }
            } else {
                chainState.first = cur;
                cur = cur.getNext();
            }
        }
        // second prefers currentLoader, then first's next loader, then the parent's head; if none
        // applies, second keeps its old value.
        if (chainState.first != null) {
            if (currentLoader != null) {
                chainState.second = currentLoader;
            } else if (chainState.first.getNext() != null) {
                chainState.second = chainState.first.getNext();
            } else if (parent != null && parent.headLoader != null) {
                chainState.second = parent.headLoader;
            }
        }
    }

    /**
     * A hook for subclasses; onPriorityAd calls it when it resets an all-ready chain with no held
     * loader.
     */
    public void onReset() {
    }

    /**
     * A hook for subclasses, run at the end of notifyAdChosen and loadFromCache.
     */
    public void onCycleEnd() {
    }

    @Override
    public AdLoaderPair getExtraInfo() {
        return getChainState();
    }

    // 父节点已有结果时沿用父节点的链状态
    public AdLoaderPair getChainState() {
        // The recursion walks up through consecutive AdWaterfallLoader parents and returns the
        // highest such ancestor's pair whose first is set; a parent of another type stops the
        // walk.
        AdChainNode parentNode = this.parent;
        if (parentNode != null && parentNode instanceof AdWaterfallLoader) {
            AdLoaderPair parentState = ((AdWaterfallLoader) parentNode).getChainState();
            if (parentState.first != null) {
                return parentState;
            }
        }
        return chainState;
    }

    /**
     * Reached when a child node refreshes. An empty node passes refresh further up, or, at the
     * root, finishes the round. Otherwise every loader is stopped and counted against positionId,
     * and lastPrice comes from the last loader; prev actually holds the next loader.
     */
    @Override
    public void release() {
        super.loaderList.clear();
        if (isEmpty()) {
            refresh();
            return;
        }
        AdLoader loader = headLoader;
        while (loader != null) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLevel()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            loader.stop();
            getAdConfig().incrementLoadCount(positionId);
            AdLoader prev = loader.getNext();
            if (prev == null) {
                lastPrice = loader.getPriceValue();
            }
            loader = prev;
        }

        // Starts another round unless hits fall within 1..level.
        if (!isWithinTimeLimit()) {
            scheduleLoad();
        } else {
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        chainState.second = headLoader;
    }

    /**
     * With level 2, hits of 1 or 3 give true, and hits of 0 or 2 give false.
     */
    public boolean hasPendingTimeout() {
        return selector.getHits() > 0 && selector.getHits() != level;
    }

    /**
     * A child node clears its log buffer and releases its parent, which moves the waterfall one
     * level up; the root ends the round through loadFromCache and marks it displayed.
     */
    @Override
    public void refresh() {
        if (hasObservers()) {
            if (lastPrice >= 0) {
                AdEvent adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                adEvent.price = lastPrice;
                observable.notifyObservers(adEvent);
            }
        }
        if (parent != null) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            logBuffer.setLength(0);
            parent.release();
        } else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            loadFromCache();
            displayed = true;
        }
    }

    /**
     * Same flow as loadWith, with the head check written first.
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPriceValue(), enableSort);
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getLoaderType()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPrice()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handleAd(loader);
        if (!reportEnabled) {
            AdLoader head = headLoader;
            if (head != null) {
                requestAd();
                return;
            }
            if (hasObservers()) {
                AdEvent adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                observable.notifyObservers(adEvent);
            }
        }
    }

    /**
     * With observers, the event carries this node as its source. Without observers, the peeked
     * loader is closed before tryFallbackLoad receives it, which may be null, and reportAdReady is
     * posted to the main thread. onCycleEnd runs in both cases.
     */
    public void notifyAdChosen(AdLoader loader) {
        if (hasObservers()) {
            if (maxLoaders > 1) {
                AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoaders + StringDecoder.decode(new byte[]{}, new byte[]{}) + selector.getCount());
            }
            AdEvent adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adEvent.source = this;
            observable.notifyObservers(adEvent);
        } else {
            AdLoader loader2 = peekLoader();
            if (loader2 != null) {
                loader2.close();
            }
            tryFallbackLoad(loader2);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            ThreadHelper.postToMain(this::reportAdReady);
            if (adConfig != null) {
                adConfig.sendEvent(appId);
            }
        }
        onCycleEnd();
    }

    public boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    /**
     * Without observers, a successful tryFallbackLoad or a peeked loader sets fallbackUsed; then
     * reportLoaded or reportFailure is posted to the main thread, and adConfig sends its event
     * either way.
     */
    public void loadFromCache() {
        AdEvent adEvent;
        if (hasObservers()) {
            adEvent = new AdEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            observable.notifyObservers(adEvent);
        } else {
            if (tryFallbackLoad(null)) {
                fallbackUsed = true;
            }
            AdLoader loader2 = peekLoader();
            if (loader2 != null) {
                loaded = true;
                fallbackUsed = true;
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                ThreadHelper.postToMain(() -> reportLoaded(loader2));
            } else {
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                ThreadHelper.postToMain(this::reportFailure);
            }
            if (adConfig != null) {
                adConfig.sendEvent(appId);
            }
        }
        onCycleEnd();
    }

    /**
     * Stores the loader under appId, adds it to the chain and to loaderList, where a root node's
     * slot walk in startLoading can later pick it; startRequest runs even when the loader is null.
     */
    public void cacheAd(AdLoader loader) {
        if (loader != null) {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getKey(), enableSort);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            dropLoader(loader);
            putLoader(appId, loader);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            addLoader(loader);
            bidEnabled = true;
            loaderList.add(loader);
            if (hasPriceRecord()) {
                adConfig.sendEvent(appId);
            }
        } else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        }

        startRequest();
    }

    /**
     * Creates observable lazily, so hasObservers stays false until this is first called.
     */
    @Override
    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
    }

    /**
     * Checks this node's cache first, then asks each ancestor in turn; the root returns null when
     * nothing is found.
     */
    @Override
    public AdLoader selectLoader(boolean allowFallback) {
        AdLoader cachedAd = getCachedAd(allowFallback);
        if (cachedAd != null) {
            return cachedAd;
        }
        AdChainNode adChainNode = this.parent;
        if (adChainNode != null) {
            return adChainNode.selectLoader(allowFallback);
        }
        return null;
    }

    /**
     * Cancels pending posts before dropping observers, so a delayed startLoading cannot run
     * against a destroyed node.
     */
    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        AdObservable adObservable = this.observable;
        if (adObservable != null) {
            adObservable.deleteObservers();
        }
        super.destroy();
    }
}
