/*
 * Chooses and shows an ad for a slot in a chained waterfall. loadAndShow takes the controller's
 * cached loader, or the first loader the config selects when nothing is cached, and rejects it if
 * it was already shown or has expired. A rejected ad is replaced by the best waiting loader or a
 * new config loader, and showAd then re-enters the same path. An accepted ad may give way to a
 * better loader found by findLoader or findLoaders, and the winner is duplicated and shown unless
 * its price is below the config limit. With nothing cached and nothing selected, the request goes
 * to the parent controller, and at the root the listener gets an error; isReady runs a similar
 * check without showing.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Waterfall ad controller. When showing, an invalid or expired cached ad is replaced by a waiting
 * loader or one taken from the config; with no cached ad the request goes to the parent node.
 */
public class ChainedAdController extends AdWaterfallLoader {
    public ChainedAdController(AdChainParams adInfo) {
        super(adInfo);
        // logTag is built after super(adInfo) runs, from adSource, the slot id and level, so each
        // log line of this node carries its position in the chain.
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{})
                + adInfo.getSlotId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + level
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // ==================== Static core logic ====================

    public static void loadAndShow(AdWaterfallLoader controller, Activity activity, int positionId) {
        AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoader ad = controller.getCachedAd(true);
        // The waiting candidate is taken from loaderList before the fallback insert below, so it
        // only covers loaders that were already waiting; it is null when the list is empty.
        AdLoader waitingAd = pickBestLoader(controller.loaderList);
        if (controller.loaderList.size() > 0) {
            controller.getAdConfig().notifyChanged(controller.appId);
        }
        if (ad == null) {
            // Only the first selected loader is used. fallbackUsed records that the ad came from
            // the config, and the early-exit paths further down reset it to false.
            AdLoader[] selected = AdLoaderSelector.selectLoaders(controller.adSource, controller.adConfig, null, true, false);
            if (selected.length > 0) {
                ad = selected[0];
            }
            if (ad != null) {
                controller.fallbackUsed = true;
                controller.insertLoader(ad);
            } else {
                AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        if (ad != null) {
            ad.setChain(controller);
            AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An ad that has already been shown counts as invalid and is never shown a second
            // time.
            boolean isInvalid = ad.isShown();
            boolean isExpired = AdExpiryChecker.isLoaderExpired(ad);
            if (isInvalid || isExpired) {
                String invalidMsg = isInvalid ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLog.info(controller.logName, controller.logTag + invalidMsg
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getKey());
                // Replacement order: the best waiting loader is used first, and only when there is
                // none is the stale ad dropped and a loader requested from the config.
                if (waitingAd != null) {
                    controller.loaderList.remove(waitingAd);
                    AppLog.infoAndSave(controller.logName, controller.logTag
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + waitingAd.getKey(), controller.enableSort);
                } else {
                    controller.dropLoader(ad);
                    waitingAd = controller.getConfigLoader(ad.isPreloaded(), true);
                    // getConfigLoader can hand back the same stale ad, so it is cleared here and
                    // not reinserted.
                    if (waitingAd == ad) {
                        waitingAd = null;
                    }
                    if (waitingAd != null) {
                        AppLog.infoAndSave(controller.logName, controller.logTag
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + waitingAd.getKey(), controller.enableSort);
                    }
                }

                if (waitingAd != null) {
                    AppLog.info(controller.logName, controller.logTag
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + waitingAd.getKey());
                    controller.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The stale ad is unlinked and the replacement inserted before showAd re-runs
                    // loadAndShow, so the replacement becomes the cached ad and goes through the
                    // same shown and expiry checks.
                    controller.unlinkLoader(ad, false);
                    controller.insertLoader(waitingAd);
                    controller.showAd(activity, positionId);
                } else {
                    AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ad.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + invalidMsg);
                    if (controller.listener != null) {
                        // With no replacement, the listener gets code 503 with the invalid or
                        // expired reason.
                        controller.listener.markShown(new AdErrorInfo(503, invalidMsg));
                    }
                }
                // Returning here keeps the stale ad from reaching the show step.
                return;
            }

            AppLog.debug(controller.logName, controller.logTag
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getKey());
            // Whether the ad is in the load cache decides whether the search below also considers
            // lower-priority loaders.
            boolean checkLowerPriority = AdLoadCache.isCached(ad);
            AdLoader targetAd;
            if (!controller.debugMode) {
                // findLoader returns a loader that should displace ad, or null if ad stays the
                // target.
                targetAd = controller.findLoader(ad, checkLowerPriority);
                if (targetAd != null) {
                    controller.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    controller.dropLoader(ad);
                    controller.insertLoader(targetAd);
                    // An ad that never loaded is put back into the pool under appId and the config
                    // is notified, so it can be loaded again. A loaded ad is only dropped.
                    if (!ad.isLoadSuccess()) {
                        controller.putLoader(controller.appId, ad);
                        controller.getAdConfig().notifyChanged(controller.appId);
                    }
                    AppLog.debug(controller.logName, controller.logTag
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetAd.getEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + ad.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // When no better loader exists and the ad counts as fresh, the show is
                    // abandoned with code -500. An unloaded ad is returned to the pool, and a
                    // loaded one is released.
                    if (AdLoadCache.isFresh(ad)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        AppLog.warn(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdStatReporter.reportAdLoadStart(ad.getAdInfo(), 1);
                        if (!ad.isLoadSuccess()) {
                            controller.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            controller.dropLoader(ad);
                            controller.putLoader(controller.appId, ad);
                            controller.getAdConfig().notifyChanged(controller.appId);
                        } else {
                            AppLog.debug(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            ad.release();
                        }
                        controller.fallbackUsed = false;
                        if (controller.listener != null) {
                            controller.listener.markShown(new AdErrorInfo(-500,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    AppLog.debug(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Otherwise the cached ad itself is shown.
                    targetAd = ad;
                }
            } else {
                // findLoaders returns two slots: index 0 is the displacing loader or null, and
                // index 1 is a loader that is later linked as a fallback.
                AdLoader[] loaderArray = controller.findLoaders(ad, checkLowerPriority);
                targetAd = loaderArray[0];
                AdLoader loaderAd = loaderArray[1];
                if (targetAd != null) {
                    // Unlike the non-debug path, a loaded ad is released here before it is dropped
                    // in favour of the better loader.
                    if (ad.isLoadSuccess()) {
                        ad.release();
                    }
                    controller.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    controller.dropLoader(ad);
                    controller.insertLoader(targetAd);
                    if (!ad.isLoadSuccess()) {
                        controller.putLoader(controller.appId, ad);
                        controller.getAdConfig().notifyChanged(controller.appId);
                    }
                    if (AdLoadCache.isFresh(ad)) {
                        AdStatReporter.reportAdLoadStart(ad.getAdInfo(), 1);
                    }
                    AppLog.debug(controller.logName, controller.logTag
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetAd.getEcpm()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + ad.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (AdLoadCache.isFresh(ad)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        AppLog.warn(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdStatReporter.reportAdLoadStart(ad.getAdInfo(), 1);
                        if (!ad.isLoadSuccess()) {
                            controller.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            controller.dropLoader(ad);
                            controller.putLoader(controller.appId, ad);
                            controller.getAdConfig().notifyChanged(controller.appId);
                        } else {
                            AppLog.debug(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            ad.release();
                        }
                        controller.fallbackUsed = false;
                        if (controller.listener != null) {
                            controller.listener.markShown(new AdErrorInfo(-500,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    AppLog.debug(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    targetAd = ad;
                }
                // Linking happens only when the target's price is not below the config limit,
                // which is the same condition that gates showing below.
                if (controller.getAdConfig() != null && !controller.getAdConfig().isPriceBelowLimit(null, targetAd)) {
                    AdLoaderLinker.linkLoadersWithFallback(targetAd, ad, loaderAd);
                }
            }

            if (controller.getAdConfig() != null && !controller.getAdConfig().isPriceBelowLimit(null, targetAd)) {
                // The displayed object is a copy of targetAd built with this controller's context,
                // config, stats holder, position and listener. Its chain is set so that callbacks
                // come back to this controller; targetAd itself is never shown.
                AdLoader prototypeLoader = targetAd.duplicate(
                        controller.context,
                        controller.getAdConfig(),
                        controller.statsHolder,
                        controller.positionId,
                        controller.listener);
                prototypeLoader.setChain(controller);
                prototypeLoader.show(activity, positionId);
            } else {
                // A target priced below the limit is not shown; only reportLoaderEvent runs, and
                // the listener is not called on this path.
                controller.reportLoaderEvent(targetAd);
            }
        } else {
            // With nothing cached or selected, a non-root node passes the request up, and the
            // parent may run this same method for its own cache.
            if (controller.parent != null) {
                AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                controller.parent.showAd(activity, positionId);
            } else {
                AppLog.info(controller.logName, controller.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
                controller.fallbackUsed = false;
                int errorCode;
                String errorMsg;
                // At the root, the error code tells a position limit (509) apart from a plain
                // absence of ads (500).
                if (controller.getAdConfig().isPositionLimited(controller.positionId)) {
                    errorCode = 509;
                    errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    errorCode = 500;
                    errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (controller.listener != null) {
                    controller.listener.markShown(new AdErrorInfo(errorCode, errorMsg));
                }
            }
        }
    }

    /**
     * Returns the loader with the highest eCPM. Ties go to the higher weight, then to the higher
     * index, and an empty list gives null. For example, with eCPMs 5 and 5 and weights 2 and 3,
     * the second loader wins; with equal eCPM and weight, the one with the larger index wins.
     */
    private static AdLoader pickBestLoader(List<AdLoader> loaders) {
        AdLoader result = null;
        for (AdLoader next : loaders) {
            if (result == null) {
                result = next;
            } else {
                boolean isBetter = result.getEcpm() == next.getEcpm() ? (result.getWeight() == next.getWeight() ? result.getIndex() < next
                        .getIndex() : result.getWeight() < next.getWeight()) : result.getEcpm() < next.getEcpm();
                if (isBetter) {
                    result = next;
                }
            }
        }
        return result;
    }

    // ==================== Controller methods ====================

    @Override
    public void showAd(Activity activity, int positionId) {
        // Every show request, including one forwarded by a child via parent.showAd, runs through
        // the static loadAndShow with this controller as context.
        ChainedAdController.loadAndShow(this, activity, positionId);
    }

    @Override
    public boolean isReady() {
        // Readiness mirrors loadAndShow without showing anything: it checks the cached ad and, if
        // there is none, asks the parent.
        AdLoader ad = getCachedAd(true);
        if (ad != null) {
            if (ad.isLoadSuccess() || ad.isCacheReady() || ad.isPreloaded()) {
                // A shown or expired ad is not ready as it stands; the controller tries to swap in
                // a config loader first.
                if (ad.isShown() || AdExpiryChecker.isLoaderExpired(ad)) {
                    AdLoader configAd = getLoaderFromConfig(ad.isPreloaded());
                    if (configAd != null) {
                        AppLog.infoAndSave(logName, logTag + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + configAd.getKey(), enableSort);
                        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        dropLoader(ad);
                        insertLoader(configAd);
                        // After the swap, the recursive call re-checks the new cached ad. It stops
                        // when the config yields no loader or the new ad passes the checks.
                        return isReady();
                    }
                    return false;
                }
                return true;
            }
            return true;
        } else {
            if (parent != null) {
                // With no cached ad, readiness depends on the parent; the root returns false.
                return parent.isReady();
            }
            return false;
        }
    }
}
