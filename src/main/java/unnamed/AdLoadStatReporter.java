/*
 * Tracks one ad position's load attempt in a single mutable AdPositionConfig record and sends
 * snapshots of it through AdStatReporter. The configuration methods fill the record: applyConfig,
 * applyAutoConfig, bindPosition and updateStrategyId. Then onRequestStart, recordStage, loadAd,
 * onLoadSuccess and onLoadError stamp times, copy values from the AdPositionController's slot
 * chain and report. A request id made by startLoading and kept in the record's sdkVersion field
 * marks that a request exists. That id and the loading and finished flags decide which stages
 * report, and completeRequest clears both flags so the next stage starts a new round. reset()
 * restores a subset of the record's fields between loads.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadStatReporter {

    /**
     * Log tag from StringDecoder, shared by every debug and verbose line in this class and in
     * loadAd's walk helpers.
     */
    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Result codes for onLoadResult. Only FLAG_SET can lead to onRequestStart; FLAG_UNSET, used by
     * reportError, just enables tracking.
     */
    public static final int FLAG_SET = 1;
    public static final int FLAG_UNSET = 0;

    private final String positionId;
    /**
     * Uptime of the first recordStage call since construction or reset(). Null means no stage has
     * been recorded yet. getStartTime returns it when it is set.
     */
    private Long firstStartTime;
    /**
     * The only record this instance mutates and reports. getRecord returns it by reference, so
     * callers see, and can change, the live state.
     */
    private final AdPositionConfig record;
    /**
     * Set by startLoading once a request id exists. prepareLoad reads it together with finished,
     * loadAd flips it with compareAndSet, and completeRequest clears it.
     */
    private final AtomicBoolean loading;
    /**
     * Set by loadAd once a slot with a position id is found. While loading is also set, it makes
     * prepareLoad return early, so later stages do not re-run loadAd for the same request.
     */
    private final AtomicBoolean finished;

    /**
     * Both flags start false, so the first prepareLoad creates a request id before dispatching
     * loadAd.
     */
    public AdLoadStatReporter(String positionId) {
        this.positionId = positionId;
        this.record = new AdPositionConfig();
        this.record.setAdPosKey(positionId);
        this.loading = new AtomicBoolean(false);
        this.finished = new AtomicBoolean(false);
    }

    public void applyConfig(PositionConfigBean configBean) {
        // Width 0 marks this path and 1 marks applyAutoConfig; reset() uses 2. Both apply methods
        // then copy the strategy id and type.
        record.setWidth(0);
        record.setSlotName(configBean.getAutoStrategyId());
        record.setHeight(configBean.getAutoStrategyType());

        // A null config list and an empty one both count as no custom config. Either gives
        // requestCount 2; any item gives 1.
        boolean hasCustomConfig = configBean.getAdConfig() != null && configBean.getAdConfig().size() > 0;

        if (hasCustomConfig) {
            markAutoStrategy();
        } else {
            markDefaultStrategy();
        }
    }

    /**
     * Identical to applyConfig except that width becomes 1.
     */
    public void applyAutoConfig(PositionConfigBean configBean) {
        record.setWidth(1);
        record.setSlotName(configBean.getAutoStrategyId());
        record.setHeight(configBean.getAutoStrategyType());

        boolean hasCustomConfig = configBean.getAdConfig() != null && configBean.getAdConfig().size() > 0;

        if (hasCustomConfig) {
            markAutoStrategy();
        } else {
            markDefaultStrategy();
        }
    }

    /**
     * Copies the position's identity and strategy fields from the bean, plus the caller's source
     * tag. The priority comes from the last config item only.
     */
    public void bindPosition(PositionConfigBean configBean, String sourceTag) {
        record.setAdPosKey(positionId);
        record.setPrivacyUrl(configBean.getAdPosName());
        record.setType(configBean.getAdPositionType());
        record.setImageUrl(configBean.getAdPositionTypeName());
        record.setVideoUrl(configBean.getVAdPosId());
        record.setButtonText(configBean.getVadPosName());
        record.setAdPosType(configBean.getStgId());
        record.setStgStrategyName(configBean.getStgName());
        record.setCrowdId(configBean.getCrowdId());
        record.setSourceTag(sourceTag);
        PositionConfigBean.PositionConfigItem lastItem;
        if (configBean.getAdConfig() != null && configBean.getAdConfig().size() > 0) {
            // Example: items with priorities 5, 3 and 1 give priorityS 1, because only the final
            // element is read. A null or empty list gives 0.
            lastItem = configBean.getAdConfig().get(configBean.getAdConfig().size() - 1);
        } else {
            lastItem = null;
        }
        int priority = lastItem != null ? lastItem.getPriorityS() : 0;
        record.setPriorityS(priority);
    }

    public AdPositionConfig getRecord() {
        return record;
    }

    /**
     * requestCount 1 and 2 are the values loadAd tests when no bucket matches. loadAd overwrites
     * them with 3 or 4 when the controller's handle is ready.
     */
    public void markAutoStrategy() {
        record.setRequestCount(1);
    }

    public void markDefaultStrategy() {
        record.setRequestCount(2);
    }

    /**
     * Stored as the record's load time, which reset() puts back to 0.
     */
    public void setStartTime(long timestamp) {
        record.setLoadTime(timestamp);
    }

    /**
     * Replaces the slot name only with a non-empty strategy id. A null entry or an empty id keeps
     * the current name, and an equal id is not rewritten.
     */
    public void updateStrategyId(StrategyConfig.Entry entry) {
        String strategyId;
        if (entry != null) {
            strategyId = entry.strategyId;
        } else {
            strategyId = null;
        }
        if (TextUtils.isEmpty(strategyId)) {
            return;
        }
        String current = record.getSlotName();
        if (TextUtils.isEmpty(current) || !strategyId.equals(current)) {
            record.setSlotName(strategyId);
        }
    }

    /**
     * Always passes FLAG_UNSET, so at most it switches tracking on. It never starts a request, and
     * errorMsg does not reach the record on this path.
     */
    public void reportError(String errorMsg) {
        onLoadResult(FLAG_UNSET, errorMsg);
        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * Does nothing until the SDK config exists and AdSdkManager reports ready; after that it
     * always enables tracking. For FLAG_SET it starts a request only when no id exists yet, so
     * repeated loadAd calls keep one id.
     */
    private void onLoadResult(int resultCode, String errorMsg) {
        AdConfig config = AdSdkManager.getConfig();
        if (config == null || !AdSdkManager.isReady()) return;

        config.setTrackingEnabled(true);
        if (resultCode == FLAG_SET) {
            if (TextUtils.isEmpty(record.getSdkVersion())) {
                onRequestStart(errorMsg);
            }
        }
    }

    /**
     * Stores a non-empty channel code even when tracking is off. With tracking on, it stamps the
     * uptime start, creates a new id and sends the start event locally.
     */
    public void onRequestStart(String channelCode) {
        if (!TextUtils.isEmpty(channelCode)) {
            record.setChannelCode(channelCode);
        }

        if (!AdSdkManager.getConfig().isTrackingFlag()) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }

        record.setRequestStartTime(SystemClock.uptimeMillis());
        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        // A fresh id is generated even if one already exists, so every onRequestStart with
        // tracking on begins a new request.
        startLoading();
        // Sent after startLoading so the event carries the new id.
        AdStatReporter.reportAdStat(record);
    }

    /**
     * Sends the detail report for the given chain straight away, leaving the loading and finished
     * flags untouched.
     */
    public void onLoadFailed(AdChainNode slotState) {
        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        finishRequest(slotState);
    }

    public void onLoadError(AdPositionController manager, AdLoader loader, AdErrorInfo error) {
        // Error code 701 is dropped before anything is recorded or logged.
        if (error != null && error.getCode() == 701) {
            return;
        }
        // Reports only when a request id exists and tracking is on. Otherwise it just logs, and
        // the record stays unchanged.
        if (record.getSdkVersion() != null && AdSdkManager.getConfig().isTrackingFlag()) {
            if (loader != null) {
                // Ecpm and reward values come from the loader's position config. With a null
                // loader, the earlier values stay.
                record.setEcpm(loader.getPositionConfig().getEcpmScore());
                record.setRewardAmount(loader.getPositionConfig().getDefaultValue());
            }
            record.setLoadSuccess(false);
            if (error != null) {
                record.setErrorCode(error.getCode());
                record.setErrorMessage(error.getMessage());
            }
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            completeRequest(manager);
        } else {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    }

    /**
     * The success counterpart of onLoadError. Status 200, error type 0 and an empty message
     * overwrite any earlier failure values before completeRequest decides whether to send.
     */
    public void onLoadSuccess(AdPositionController manager, AdLoader loader) {
        if (record.getSdkVersion() != null && AdSdkManager.getConfig().isTrackingFlag()) {
            if (loader != null) {
                record.setEcpm(loader.getPositionConfig().getEcpmScore());
                record.setRewardAmount(loader.getPositionConfig().getDefaultValue());
            }
            record.setLoadSuccess(true);
            // Error fields are cleared explicitly because the same record may have been filled by
            // an earlier onLoadError.
            record.setErrorType(0);
            record.setStatusCode(200);
            record.setErrorMessage("");
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            completeRequest(manager);
        } else {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    }

    /**
     * While tracking is on, every call runs prepareLoad and thus possibly loadAd. Only the first
     * call's uptime is kept; later calls log the current time next to it.
     */
    public void recordStage(AdPositionController manager, String methodName, String stageName) {
        if (!AdSdkManager.getConfig().isTrackingFlag()) return;

        prepareLoad(manager);

        if (firstStartTime == null) {
            long startTime = SystemClock.uptimeMillis();
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + methodName
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + stageName
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + startTime);
            firstStartTime = startTime;
        } else {
            AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + methodName
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + stageName + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + SystemClock.uptimeMillis()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + firstStartTime);
        }
    }

    /**
     * Runs loadAd unless a request is both loading and finished. When nothing is loading, a new id
     * is created first.
     */
    private void prepareLoad(AdPositionController manager) {
        boolean hasLoadingState = loading.get();
        boolean isFinished = finished.get();

        // Example: after loadAd has run (finished true) with an id present (loading true), further
        // stages return here until completeRequest clears both flags.
        if (hasLoadingState && isFinished) return;

        if (!hasLoadingState) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            startLoading();
        } else {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }

        // Both branches reach here, so loadAd runs in every state except loading-and-finished.
        dispatchLoad(manager);
    }

    private void dispatchLoad(AdPositionController manager) {
        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        loadAd(manager);
    }

    /**
     * Fills the record from the controller's current slot chain and sends the info event locally.
     * It returns early when no request id can be made (SDK not ready) or when the slot has no
     * position id.
     */
    public void loadAd(AdPositionController manager) {
        AdLoader loader = manager.getCurrentLoader();
        AdContainerParams adContainer = manager.getAdListener();
        AdChainNode slotState = manager.getSlotState();

        // A missing slot state yields an empty position id, which triggers the early return below.
        String positionId = slotState != null ? slotState.getPositionId() : "";
        // The container's ad id becomes the channel code when onRequestStart runs. A null
        // container gives a null key, which onRequestStart ignores.
        onLoadResult(FLAG_SET, extractKey(adContainer));

        if (record.getSdkVersion() == null) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }

        if (TextUtils.isEmpty(positionId)) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }

        // Marked before the rest of the work so a later prepareLoad treats this request as already
        // loaded.
        finished.set(true);

        long endTime = SystemClock.uptimeMillis();

        record.setEndTime(endTime);

        // The deadline keeps the first end time of a request; reset() sets it back to null.
        if (record.getDeadline() == null) {
            record.setDeadline(endTime);
        }

        // Computed only for the log line below. Example: start 1000 and end 1350 give 350.
        long deadlineDuration = record.getEndTime() - record.getStartTime();
        long remainingTime = record.getRemainingTime();

        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + deadlineDuration + StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + remainingTime);

        // The bucket for this position supplies price, source and placement when it has a
        // non-empty image url. Otherwise the current requestCount picks the fallback values.
        AdPositionConfig bucket = manager.getBucket(positionId).getCallback();

        if (bucket == null || TextUtils.isEmpty(bucket.getImageUrl())) {
            // Example: requestCount 1 gives price -1 with empty source and placement. Any other
            // count, such as 2, gives price 0 and keeps the previous source and placement.
            if (this.record.getRequestCount() == 1) {
                this.record.setPrice(-1);
                this.record.setAdSource("");
                this.record.setPlacementId("");
            } else {
                this.record.setPrice(0);
            }
        } else {
            record.setEcpm(bucket.getEcpmScore());
            record.setRewardAmount(bucket.getDefaultValue());
            record.setPrice(bucket.getRuleName());
            record.setAdSource(bucket.getImageUrl());
            record.setPlacementId(bucket.getCrowdName());
        }

        // Set to false first so that only the ready-with-loader branch can turn it on.
        record.setFullScreen(false);

        AdPositionController.AdHandle adHandle = new AdPositionController.AdHandle(manager);

        // Ready handle: requestCount 4 with a current loader, or 3 without, and priority -2 in
        // both cases. A handle that is not ready gets its priority from walkChain.
        if (adHandle.isReady()) {
            if (loader != null) {
                record.setFullScreen(true);
                record.setRequestCount(4);
            } else {
                record.setRequestCount(3);
            }
            record.setPriority(-2);
        } else {
            long start = System.currentTimeMillis();
            // The walk is timed with wall-clock milliseconds and logged. Its code, for example 0
            // for a cached node, becomes the priority.
            int lineIndex = walkChain(manager.getSlotState());
            record.setPriority(lineIndex);
            long duration = System.currentTimeMillis() - start;
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + record.getPriority()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + duration
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Set once per request from the full-screen value, until reset() clears it to null.
        if (record.getVipFlag() == null) {
            record.setVipFlag(record.isFullScreen());
        }

        // Creates a new id only when loading was false, for example after completeRequest cleared
        // it while the old id remained. In that case onLoadResult did not replace the id, and this
        // step does.
        if (loading.compareAndSet(false, true)) {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            startLoading();
        }

        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        AdStatReporter.reportAdInfo(record);
    }

    /**
     * A null container maps to a null key.
     */
    private String extractKey(AdContainerParams adContainer) {
        return adContainer != null ? adContainer.getAdId() : null;
    }

    /**
     * Each call replaces sdkVersion with a new id from IdGenerator. The other methods test that
     * field to see whether a request exists.
     */
    private void startLoading() {
        record.setSdkVersion(IdGenerator.generateUniqueId());
        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + record.getSdkVersion());
        loading.set(true);
    }

    /**
     * Stores the walk result as the ad type in every case, then either sends the detail report or
     * holds it back for a bid.
     */
    private void completeRequest(AdPositionController manager) {
        // 500 is the only result code that can suppress the report. It does so when the named
        // bidding bucket is not running, and that bucket is made visible instead.
        boolean hasBid = record.getResultCode() == 500;
        boolean shouldReport = true;

        if (hasBid) {
            String biddingSource = record.getDspName();

            if (!TextUtils.isEmpty(biddingSource)) {
                PlaybackState bucket = manager.getBucket(biddingSource);
                if (!bucket.isRunning()) {
                    bucket.setVisible(true);
                    shouldReport = false;
                }
            }
        }

        int hitLine = walkChain(manager.getSlotState());
        record.setAdType(hitLine);

        if (shouldReport) {
            // Both flags are cleared only when reporting. A suppressed bid keeps them set, so
            // prepareLoad does not dispatch again.
            finished.set(false);
            loading.set(false);
            finishRequest(manager.getSlotState());
        } else {
            AppLog.debug(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    }

    /**
     * The resolveCode result is stored as the line index before the detail event goes out locally.
     */
    private void finishRequest(AdChainNode rootSlot) {
        record.setLineIndex(resolveCode(rootSlot));

        AppLog.debug(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        AdStatReporter.reportAdDetail(record);
    }

    // A level-0 wrapper node is replaced by the node it wraps
    private AdChainNode unwrapRoot(AdChainNode rootSlot) {
        return rootSlot.getLevel() == 0 && rootSlot instanceof WrapperChainNode ? ((WrapperChainNode) rootSlot).getInnerNode() : rootSlot;
    }

    /**
     * Climbs from the unwrapped node through its parents. It returns -1 for a null slot and -2 for
     * a null unwrapped node. It returns 0 when a node has cache and either the original root bids
     * or the node is a CacheChainNode. An unfinished non-bidding node returns its level, and an
     * unfinished bidding node returns its loader's load level.
     */
    private int walkChain(AdChainNode rootSlot) {
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        int result = -1;
        if (rootSlot == null) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return -1;
        }

        AdChainNode cursor = unwrapRoot(rootSlot);
        // code is still -2 at every exit that returns it without assignment, because each
        // assignment is followed by a return. A fallback node or a finished root therefore returns
        // -2. Example: finished child, fallback-used parent gives -2.
        int code = -2;

        if (cursor == null) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return -2;
        }

        do {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + cursor.getLevel());
            boolean fallbackUsed = cursor.isFallbackUsed();
            boolean skipped = cursor.isSkipped();
            if (fallbackUsed) {
                AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + cursor.getLevel());
                return code;
            }
            // Skipped nodes are stepped over. A skipped root sets result to -2, and because the
            // cursor then becomes null the loop ends and returns it.
            if (skipped) {
                if (cursor.getParent() == null) {
                    AppLog.debug(TAG, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                    result = -2;
                }
                cursor = cursor.getParent();
            } else {
                boolean notFinished = !cursor.isLoadFinished();
                // The bidding test uses the root exactly as passed in, before unwrapping, while
                // the cache test uses the current node.
                if (cursor.hasCache() && (rootSlot.isBiddingNode() || cursor instanceof CacheChainNode)) {
                    code = 0;
                    AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + "0");
                    return code;
                }
                if (notFinished) {
                    if (!cursor.isBiddingNode()) {
                        code = cursor.getLevel();
                        AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ) + code);
                        return code;
                    }
                    AdLoader loader = cursor.getAdLoader();
                    if (loader != null) {
                        code = loader.getLoadLevel();
                    }
                    AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + code);
                    return code;
                }
                // A finished node without a parent ends the walk here with -2.
                if (cursor.getParent() == null) {
                    AppLog.debug(TAG, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                    return code;
                }
                cursor = cursor.getParent();
            }
        } while (cursor != null);
        return result;
    }

    /**
     * Returns -1 for a null slot or an AdChainLoader, and -2 for a null unwrapped node. Otherwise
     * it climbs parents and returns the level of the first node with bidding enabled or fallback
     * used. It returns -1 when a loaded root or the top of the chain comes first.
     */
    public int resolveCode(AdChainNode rootSlot) {
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        if (rootSlot == null) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return -1;
        }

        AdChainNode cursor = unwrapRoot(rootSlot);

        if (cursor == null) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return -2;
        }

        if (cursor instanceof AdChainLoader) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return -1;
        }

        while (true) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + cursor.getLevel());

            if (cursor.isBidEnabled()) {
                int level = cursor.getLevel();
                AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + level);
                return level;
            }

            // Checked before fallback, so a loaded root with fallback used returns -1 rather than
            // its level. Bidding is checked earlier still.
            if (cursor.getParent() == null && cursor.isLoaded()) {
                AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                return -1;
            }

            if (cursor.isFallbackUsed()) {
                int level = cursor.getLevel();
                AppLog.verboseLongMessage(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + level);
                return level;
            }

            cursor = cursor.getParent();

            if (cursor == null) {
                return -1;
            }
        }
    }

    /**
     * Clears per-load values but keeps the request id, channel code, position bindings, slot name
     * and both flags. Width 2 differs from both apply methods.
     */
    public void reset() {
        record.setLoadTime(0L);
        firstStartTime = null;
        record.setWidth(2);
        record.setVipFlag(null);
        record.setDeadline(null);
        record.setAdType(-1);
        record.setEcpm(0);
        record.setRewardAmount(0);
        record.setPrice(-1);
        record.setPlacementId("");
        record.setAdSource("");
        record.setRequestCount(0);
    }

    /**
     * The current request id, or null before startLoading has ever run.
     */
    public String getSlotKey() {
        return record.getSdkVersion();
    }

    /**
     * Returns the first recorded stage time, or the current uptime when no stage has been
     * recorded. That fallback is not stored, so two calls before any stage can return different
     * values.
     */
    public long getStartTime(String tag) {
        long currentTime = firstStartTime != null ?
                firstStartTime : SystemClock.uptimeMillis();

        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTime);
        return currentTime;
    }
}
