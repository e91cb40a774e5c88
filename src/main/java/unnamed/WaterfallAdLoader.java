/*
 * Picks one ad loader from a ranked list held by the parent manager and shows it. Loaders that
 * failed or expired are swapped for replacements, and the method recurses until a usable loader is
 * found or an error code is reported. showAd takes the first loader, or a fallback from
 * AdLoaderSelector, checks it, then asks for a better loader in ordered or bidding mode. It shows
 * a duplicate of the chosen loader, not the loader itself. Loaders that leave the list are filed
 * back under adKey through putLoader when not busy; onFinalShow and isReady keep the same list in
 * order.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class WaterfallAdLoader extends AdLoadManager2 {
    /**
     * Reads this.adSource and this.level after super(adInfo) returns, so the tag holds whatever
     * the parent constructor left in them, plus the slot id.
     */
    public WaterfallAdLoader(AdChainParams adInfo) {
        super(adInfo);
        this.logTag = StringDecoder.decode(new byte[]{},
                new byte[]{}) + this.adSource + StringDecoder.decode(new byte[]{}, new byte[]{})
                + adInfo.getSlotId() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + this.level + StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * showLoader is dereferenced without a null check, so callers must pass a non-null loader;
     * sourceLoader may be null.
     */
    @Override
    public void onFinalShow(AdLoader showLoader, AdLoader sourceLoader) {
        // A source loader is taken out of its own chain first and filed under adKey only when it
        // is idle, so a busy loader is never handed back while still in use.
        if (sourceLoader != null) {
            if (sourceLoader.getChain() != null) {
                this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sourceLoader.getChain().dropLoader(sourceLoader);
            }
            if (!sourceLoader.isBusy()) {
                putLoader(this.adKey, sourceLoader);
            }
        }
        // Dropping and then inserting an idle showLoader moves it to the place insertLoader gives
        // it, and it is also filed under adKey.
        if (!showLoader.isBusy()) {
            this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            dropLoader(showLoader);
            putLoader(this.adKey, showLoader);
            insertLoader(showLoader);
        }
    }

    /**
     * Recursive: each retry after a replacement starts again from peekLoader, so the list must
     * change before each recursive call or the same loader would be checked again.
     */
    @Override
    public void showAd(Activity activity, int cacheMode) {
        AdLoader currentShowLoader;
        AdLoader bestLoader2;
        AdLoader findLoader;
        AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                new byte[]{}), this.enableSort);
        // When the list is empty, the selector's first result is used; an empty array leaves the
        // candidate null.
        AdLoader currentShowLoader2 = peekLoader();
        if (currentShowLoader2 == null) {
            AdLoader[] findLoaders = AdLoaderSelector.selectLoaders(this.adSource, this.adConfig, null, true, false);
            if (findLoaders.length > 0) {
                currentShowLoader2 = findLoaders[0];
            }
            if (currentShowLoader2 != null) {
                // The fallback is inserted so the loaderList read just below sees it.
                this.fallbackUsed = true;
                insertLoader(currentShowLoader2);
            } else {
                AppLog.info(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
        // This list head is read after the possible insert, so it may be the fallback just added;
        // it serves as the backup and as the loader to compare against.
        if (this.loaderList.size() > 0) {
            currentShowLoader = this.loaderList.get(0);
        } else {
            currentShowLoader = null;
        }
        // No candidate at all: isKeyReady picks code 509 or 500, and in either case no ad is
        // shown.
        if (currentShowLoader2 == null) {
            AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                    new byte[]{}), this.enableSort);
            this.fallbackUsed = false;
            if (getAdConfig().isKeyReady(this.positionId)) {
                reportEvent(new AdErrorInfo(509, StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                reportEvent(new AdErrorInfo(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
        } else {
            // Ownership is set before any check, so later events from this loader reach this
            // manager.
            currentShowLoader2.setOwner(this);
            AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), this.enableSort);
            boolean hasError = currentShowLoader2.hasError();
            boolean isExpired = currentShowLoader2.isExpired();
            // When the loader has an error and is also expired, the error text wins, because
            // hasError is tested first.
            if (hasError || isExpired) {
                String exceptionInfo = hasError ? StringDecoder.decode(new byte[]{},
                        new byte[]{}) : StringDecoder.decode(new byte[]{},
                        new byte[]{});
                AppLog.infoAndSave(this.logName, this.logTag + exceptionInfo
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + currentShowLoader2.getLoaderName(), this.enableSort);
                if (currentShowLoader != null) {
                    bestLoader2 = currentShowLoader;
                    AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + bestLoader2.getLoaderName(), this.enableSort);
                } else {
                    // With no list head to fall back on, the dead loader is dropped and config is
                    // asked for another with the same fallback flag. Getting the same object back
                    // counts as no replacement, which stops an endless retry.
                    dropLoader(currentShowLoader2);
                    bestLoader2 = getConfigLoader(currentShowLoader2.isFallback(), true);
                    if (bestLoader2 == currentShowLoader2) {
                        bestLoader2 = null;
                    }
                    if (bestLoader2 != null) {
                        AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader2.getLoaderName(), this.enableSort);
                    }
                }
                // The old loader is unlinked and the new one inserted before recursing, so the
                // next call's peekLoader sees the replacement.
                if (bestLoader2 != null) {
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    unlinkLoader(currentShowLoader2, false);
                    insertLoader(bestLoader2);
                    showAd(activity, cacheMode);
                    return;
                }
                AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                        new byte[]{}), this.enableSort);
                // No replacement exists: the failure reason and the 503 event both carry the error
                // or expiry text.
                currentShowLoader2.setFailReason(StringDecoder.decode(new byte[]{},
                        new byte[]{}) + exceptionInfo);
                reportEvent(new AdErrorInfo(503, exceptionInfo));
                return;
            }
            AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentShowLoader2.getLoaderName());
            // Computed once from the candidate at this point; if the ordered branch swaps the
            // candidate below, the flag still describes the first loader.
            boolean isCached = AdLoadCache.isCached(currentShowLoader2);
            // Ordered mode compares ranks and asks for a single better loader; bidding mode gets a
            // winner and a runner-up.
            if (!this.isBiddingMode) {
                // prefer the pending loader when it ranks above the current one
                if (compareLoaders(currentShowLoader2, currentShowLoader) < 0) {
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dropLoader(currentShowLoader);
                    insertLoader(currentShowLoader);
                    currentShowLoader2 = currentShowLoader;
                }
                // A non-null result replaces the candidate at the list head; the displaced loader
                // is filed under adKey and the event is sent only if it is idle.
                findLoader = findLoader(currentShowLoader2, isCached);
                if (findLoader != null) {
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dropLoader(currentShowLoader2);
                    insertLoader(findLoader);
                    if (!currentShowLoader2.isBusy()) {
                        putLoader(this.adKey, currentShowLoader2);
                        getAdConfig().sendEvent(this.adKey);
                    }
                    AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + findLoader.getLoaderId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + currentShowLoader2.getLoaderId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (AdLoadCache.isFresh(currentShowLoader2)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLog.warn(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // A fresh candidate with nothing better is not shown: load start is reported,
                    // the loader is filed back (or released if busy), and the listener gets code
                    // -500 through markShown.
                    this.fallbackUsed = false;
                    AdStatReporter.reportAdLoadStart(currentShowLoader2.getReportInfo(), 1);
                    if (!currentShowLoader2.isBusy()) {
                        putLoader(this.adKey, currentShowLoader2);
                        getAdConfig().sendEvent(this.adKey);
                    } else {
                        AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        currentShowLoader2.release();
                    }
                    AdEventListener2 adEventSink = this.listener;
                    if (adEventSink != null) {
                        adEventSink.markShown(new AdErrorInfo(-500,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{})));
                    }
                    return;
                } else {
                    AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // No better loader and not fresh: the candidate itself goes on to be shown.
                    findLoader = currentShowLoader2;
                }
            } else {
                // findLoaders must return at least two slots: index 0 is the winner, and index 1
                // is the third argument passed to the linker.
                AdLoader[] findLoaders3 = findLoaders(currentShowLoader2, isCached);
                findLoader = findLoaders3[0];
                AdLoader findLoader3 = findLoaders3[1];
                if (findLoader != null) {
                    // A busy candidate is released first, so the busy check just below can then
                    // find it idle and file it under adKey.
                    if (currentShowLoader2.isBusy()) {
                        currentShowLoader2.release();
                    }
                    this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dropLoader(currentShowLoader2);
                    insertLoader(findLoader);
                    if (!currentShowLoader2.isBusy()) {
                        putLoader(this.adKey, currentShowLoader2);
                        getAdConfig().sendEvent(this.adKey);
                    }
                    // Unlike the ordered branch, a fresh candidate here still gives way to the
                    // winner; only the load start is reported.
                    if (AdLoadCache.isFresh(currentShowLoader2)) {
                        AdStatReporter.reportAdLoadStart(currentShowLoader2.getReportInfo(), 1);
                    }
                    AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + findLoader.getLoaderId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + currentShowLoader2.getLoaderId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (AdLoadCache.isFresh(currentShowLoader2)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLog.warn(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    this.fallbackUsed = false;
                    AdStatReporter.reportAdLoadStart(currentShowLoader2.getReportInfo(), 1);
                    if (!currentShowLoader2.isBusy()) {
                        putLoader(this.adKey, currentShowLoader2);
                        getAdConfig().sendEvent(this.adKey);
                    } else {
                        AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        currentShowLoader2.release();
                    }
                    AdEventListener2 adEventSink2 = this.listener;
                    if (adEventSink2 != null) {
                        adEventSink2.markShown(new AdErrorInfo(-500,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{})));
                    }
                    return;
                } else {
                    AppLog.debug(this.logName, this.logTag + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    findLoader = currentShowLoader2;
                }
                // Linking happens only when the winner's price is not below the limit, the same
                // test that gates showing below.
                if (this.adConfig != null && !this.adConfig.isPriceBelowLimit(null, findLoader)) {
                    AdLoaderLinker.linkLoadersWithFallback(findLoader, currentShowLoader2, findLoader3);
                }
            }
            // A null adConfig, or a price below the limit, ends in reportLoaderEvent with no show,
            // in both modes.
            if (this.adConfig == null || this.adConfig.isPriceBelowLimit(null, findLoader)) {
                reportLoaderEvent(findLoader);
                return;
            }
            // The chosen loader is copied with this manager's context, config, stats holder,
            // position and listener, and only the copy is shown, so the list entry stays
            // untouched.
            AdLoader createLoader = findLoader.duplicate(this.context, getAdConfig(), this.statsHolder, this.positionId, this.listener);
            createLoader.setOwner(this);
            createLoader.show(activity, cacheMode);
        }
    }

    @Override
    public boolean isReady() {
        AdLoader peekLoader = peekLoader();
        if (peekLoader != null) {
            // Passes if the head is idle, not timed out and not a fallback, or if it has no error
            // and has not expired. For example, a busy loader with no error that has not expired
            // still counts as ready.
            if ((!peekLoader.isBusy() && !peekLoader.isTimeout() && !peekLoader.isFallback()) || (!peekLoader.hasError() && !peekLoader.isExpired())) {
                return true;
            }
            // A failing head is swapped for a config loader with the same fallback flag, and the
            // check repeats on the new head.
            AdLoader spareLoader = getLoaderFromConfig(peekLoader.isFallback());
            if (spareLoader != null) {
                AppLog.infoAndSave(this.logName, this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + spareLoader.getLoaderName(), this.enableSort);
                this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                dropLoader(peekLoader);
                insertLoader(spareLoader);
                // The recursion stops when a head passes or config yields null; an empty list
                // returns false at once.
                return isReady();
            }
        }
        return false;
    }
}
