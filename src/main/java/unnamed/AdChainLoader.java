/*
 * Manages a chain of ad loaders kept in the inherited head and tail fields: it decides readiness,
 * reacts to load results and picks which loader actually shows. The create method builds an
 * instance and attaches a starting loader. loadWith and onLoaderReady pass results to
 * handleLoader, which sets fallbackUsed and posts a loaded or failed callback to the main thread.
 * showAd and selectLoader act only while fallbackUsed is true. Along with isReady, they replace
 * expired loaders with ones taken from config before using the top loader.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载链表实现。
 * <p>维护广告加载器的链表结构，管理广告加载和展示的流程。</p>
 */
public class AdChainLoader extends AdChainNode {

    /**
     * Builds logTag from adSource, the slot id, level and a count label, which is swapped for
     * another when the bidding test config is enabled; every log line in this class starts with
     * this tag.
     */
    public AdChainLoader(AdChainParams adInfo) {
        super(adInfo);
        String count = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (BiddingTestConfig.isEnabled()) {
            count = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + level + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Has no body here, so calling it starts no request and fires no callback.
     */
    @Override
    public void requestAd() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Returns true when a top loader exists and is not stale; a stale one is replaced from config
     * and the check repeats on the new top, ending when a usable loader is found or config returns
     * null.
     */
    @Override
    public boolean isReady() {
        AdLoader l = peekLoader();
        if (l != null) {
            // Only loaders that came from cache, were preloaded or are last get the expiry check;
            // a freshly loaded, non-last loader counts as ready without it.
            if ((l.isFromCache() || l.isPreloaded() || l.isLast()) && (l.isExpired() || AdExpiryChecker.isLoaderExpired(l))) {
                AdLoader nextLoader = getLoaderFromConfig(l.isLast());
                if (nextLoader != null) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getPlacementId(), enableSort);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The stale loader is dropped before the replacement is inserted, so the
                    // recursive call sees the replacement as the top.
                    dropLoader(l);
                    insertLoader(nextLoader);
                    return isReady();
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike onLoaderReady, this does not check for null: adLoader must be non-null because its
     * getters run for the log before handleLoader.
     */
    @Override
    public void loadWith(AdLoader adLoader) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        handleLoader(adLoader);
    }

    @Override
    public void onLoaderReady(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        handleLoader(adLoader);
    }

    /**
     * An empty chain returns without setting fallbackUsed or firing any callback. fallbackUsed is
     * set right away, before the callback is posted, so a showAd called from the loaded callback
     * already sees the new value.
     */
    private void handleLoader(final AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        if (loader.loadSucceeded) {
            fallbackUsed = true;
            AdLoader topLoader = peekLoader();
            // Describes the current top loader (source, placement, priority), or is empty when
            // there is none.
            String log = topLoader != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPlacementId(), enableSort);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + log, enableSort);
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    notifyLoaded();
                }
            });

        } else {
            fallbackUsed = false;
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    notifyFailed();
                }
            });
        }
    }

    private void notifyFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyLoaded() {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Feeds the current headLoader back through onLoaderReady, which repeats its loaded or failed
     * callback; a null head makes onLoaderReady return without doing anything.
     */
    private void retryLoad() {
        AdLoader adLoader = headLoader;
        onLoaderReady(adLoader);
    }

    /**
     * Does nothing on an empty chain; otherwise logs an error and schedules retryLoad on the main
     * thread.
     */
    @Override
    public void release() {
        if (isEmpty()) {
            return;
        }
        AppLog.error(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + headLoader.getPlacementId());
        ThreadHelper.runOnMain(() -> retryLoad(), false);
    }

    /**
     * Works only while fallbackUsed is true. Otherwise it reports error -500 and returns.
     */
    @Override
    public void showAd(Activity activity, int orientation) {
        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
        if (fallbackUsed) {
            AdLoader topLoader = peekLoader();
            // With no top loader, fail-fast mode with a listener marks the show as failed with
            // 506. If fail-fast is off or there is no listener, it falls through and reports 509.
            if (topLoader == null) {
                if (getAdConfig() != null && getAdConfig().isFailFast()) {
                    if (listener != null) {
                        listener.markShown(new AdErrorInfo(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        return;
                    }
                }
                AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                reportEvent(new AdErrorInfo(509, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            topLoader.setOwner(this);
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            // Two separate expiry checks; the first one that is true decides which reason is
            // logged and reported.
            boolean isExpired = topLoader.isExpired();
            boolean isSizeExpired = AdExpiryChecker.isLoaderExpired(topLoader);
            if (isExpired || isSizeExpired) {
                String reason;
                if (isExpired) {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                AppLog.infoAndSave(logName, logTag + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getPlacementId(), enableSort);
                dropLoader(topLoader);
                boolean isLast = topLoader.isLast();
                AdLoader nextLoader = getConfigLoader(isLast, true);
                // Config can hand back the same loader that was just dropped; treating that as no
                // replacement stops showAd from calling itself on the same expired loader forever.
                if (nextLoader == topLoader) {
                    nextLoader = null;
                }
                if (nextLoader != null) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getPlacementId(), enableSort);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    unlinkLoader(topLoader, false);
                    insertLoader(nextLoader);
                    // Runs showAd again with the replacement as top. This repeats until a loader
                    // is not expired or config has no more.
                    showAd(activity, orientation);
                } else {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
                    // When no replacement exists, fail-fast mode with a listener marks 506.
                    // Otherwise the loader's fail reason is set and 503 is reported with that
                    // reason.
                    if (getAdConfig() != null && getAdConfig().isFailFast() && listener != null) {
                        topLoader.setFailReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        listener.markShown(new AdErrorInfo(506, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        return;
                    }
                    topLoader.setFailReason(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                    reportEvent(new AdErrorInfo(503, reason));
                }
                return;
            }
            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getPlacementId());
            // Whether the top loader is cached is passed to the search for a better candidate
            // loader.
            boolean freshed = AdLoadCache.isCached(topLoader);
            AdLoader prevLoader;
            // Outside debug mode, findLoader returns one candidate. In debug mode, findLoaders
            // returns a pair whose second entry is linked as a fallback.
            if (!debugMode) {
                prevLoader = findLoader(topLoader, freshed);
                if (prevLoader != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dropLoader(topLoader);
                    insertLoader(prevLoader);
                    // A replaced top loader that did not come from cache is stored under appId and
                    // the config cache is refreshed, so it can be reused later.
                    if (!topLoader.isFromCache()) {
                        putLoader(appId, topLoader);
                        getAdConfig().refreshCache(appId);
                    }
                    AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + prevLoader.getEcpmInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getEcpmInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // No better candidate and the top loader is fresh: its cache flag is cleared,
                    // a load start is reported and fallbackUsed is reset. Later show calls then
                    // report -500 until a new load succeeds, and the listener is marked with -500
                    // now.
                    if (AdLoadCache.isFresh(topLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        AppLog.warn(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (topLoader.isFromCache()) {
                            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            topLoader.clearCache();
                        }
                        AdStatReporter.reportAdLoadStart(topLoader.getReportData(), 1);
                        fallbackUsed = false;
                        if (listener != null) {
                            listener.markShown(new AdErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // No better candidate and the top loader is not fresh: the top loader itself
                    // is shown.
                    prevLoader = topLoader;
                }
            } else {
                // Entry 0 is the candidate to show and entry 1 is the loader linked behind it as a
                // fallback.
                AdLoader[] params = findLoaders(topLoader, freshed);
                prevLoader = params[0];
                AdLoader nextLoader = params[1];
                if (prevLoader != null) {
                    if (topLoader.isFromCache()) {
                        topLoader.clearCache();
                    }
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dropLoader(topLoader);
                    insertLoader(prevLoader);
                    if (!topLoader.isFromCache()) {
                        putLoader(appId, topLoader);
                        getAdConfig().refreshCache(appId);
                    }
                    if (AdLoadCache.isFresh(topLoader)) {
                        AdStatReporter.reportAdLoadStart(topLoader.getReportData(), 1);
                    }
                    AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + prevLoader.getEcpmInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}) + topLoader.getEcpmInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (AdLoadCache.isFresh(topLoader)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        AppLog.warn(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (topLoader.isFromCache()) {
                            AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            topLoader.clearCache();
                        }
                        AdStatReporter.reportAdLoadStart(topLoader.getReportData(), 1);
                        fallbackUsed = false;
                        if (listener != null) {
                            listener.markShown(new AdErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    AppLog.debug(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    prevLoader = topLoader;
                }
                // The loaders are linked only when the chosen loader's price is not below the
                // config limit.
                if (adConfig != null && !adConfig.isPriceBelowLimit(null, prevLoader)) {
                    AdLoaderLinker.linkLoadersWithFallback(prevLoader, topLoader, nextLoader);
                }
            }
            // Shows a duplicate of the chosen loader, built with this chain's context, config,
            // stats, position and listener, with this chain as its owner. A price below the limit,
            // or a null adConfig, reports a loader event instead.
            if (adConfig != null && !adConfig.isPriceBelowLimit(null, prevLoader)) {
                AdLoader loaderInstance = prevLoader.duplicate(context, getAdConfig(), statsHolder, positionId, this.listener);
                loaderInstance.setOwner(this);
                loaderInstance.show(activity, orientation);
            } else {
                reportLoaderEvent(prevLoader);
            }
        } else {
            AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), enableSort);
            reportEvent(new AdErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Returns null unless fallbackUsed is true. With a head, it returns the head's active loader.
     * With no head and allowLoadName set, it inserts a non-last loader from config and returns the
     * new top.
     */
    @Override
    public AdLoader selectLoader(boolean allowLoadName) {
        if (fallbackUsed) {
            if (headLoader != null) {
                return headLoader.getActiveLoader();
            }
            if (allowLoadName) {
                AdLoader loader = getLoaderFromConfig(false);
                if (loader != null) {
                    AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPlacementId(), enableSort);
                    insertLoader(loader);
                    return peekLoader();
                }
            }
        }
        return null;
    }

    /**
     * The loader is attached after construction, so the constructor's logTag is built before any
     * loader is in the chain.
     */
    public static AdChainLoader create(AdChainParams adInfo, AdLoader adLoader) {
        AdChainLoader loader = new AdChainLoader(adInfo);
        loader.attachLoader(adLoader);
        return loader;
    }

    /**
     * Sets head and tail to the loader. A loader not already owned by an AdChainLoader is dropped
     * from its chain, set again as head and tail after the drop, and claimed by this chain.
     */
    private void attachLoader(AdLoader adLoader) {
        this.headLoader = adLoader;
        tailLoader = adLoader;
        if (adLoader.getOwner() == null || !(adLoader.getOwner() instanceof AdChainLoader)) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            dropLoader(adLoader);
            headLoader = adLoader;
            tailLoader = adLoader;
            adLoader.setOwner(this);
        }
    }
}
