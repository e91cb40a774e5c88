package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Ad position controller.
 */
public class AdPositionController {

    /**
     * Bit 2: set when a bidding request is attached.
     */
    private static final int FLAG_4 = 1 << 2;
    /**
     * Bit 3: set when a cached loader is supplied.
     */
    private static final int FLAG_8 = 1 << 3;
    /**
     * Bit 5.
     */
    private static final int FLAG_32 = 1 << 5;
    /**
     * Bit 6.
     */
    private static final int FLAG_64 = 1 << 6;
    /**
     * Bit 8.
     */
    private static final int FLAG_256 = 1 << 8;
    /**
     * Bit 9: fallback request.
     */
    private static final int FLAG_512 = 1 << 9;

    public String adUnitId;
    /**
     * Current ad position id.
     */
    private String adPosId;
    /**
     * High-level ECPM ad position configuration.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private int adPositionType;

    private boolean active;

    private AdFilter adFilter;

    /**
     * Bidding request attached through setPositionConfig.
     */
    private BidRequest adCallback;
    /**
     * Loader supplied through setPendingLoader.
     */
    private AdLoader cachedLoader;
    /**
     * Loader that replaces the current one when it bids higher.
     */
    private AdLoader pendingLoader = null;
    private AdChainNode adNodeHead;

    private final String logTag;

    private final AdEventReporter adEventReporter;

    private String requestId;

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Get ad position id.
     */
    public String getAdPosId() {
        return adPosId;
    }

    /**
     * Attaches a bidding request and starts the request.
     *
     * @param adCallback Bidding request
     */
    public void setPositionConfig(BidRequest adCallback) {
        resetPendingCount();
        addFlags(FLAG_4);
        this.adCallback = adCallback;
        this.startRequest();
    }

    /**
     * Get the request result of the current loader.
     */
    public BaseTask getAdInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader == null) {
            return null;
        }
        return adLoader.getTask();
    }

    /**
     * Load ad.
     */
    public void loadAd(Activity activity, int startFlags) {
        this.showInternal(activity, startFlags, null);

    }

    public boolean isBiddingFlagSet() {
        return hasFlag(FLAG_4);
    }

    /**
     * Get the current maximum bid.
     */
    public Double getBidLimitEcpm() {
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    public boolean isShowFlagSet() {
        return hasFlag(FLAG_32);
    }

    // Statistics and counting methods

    public void copyLoaderStats(String counterKey, AdLoader adLoader) {
        PlaybackState state = getBucket(counterKey);
        AdPositionConfig adPositionConfig = adLoader.getPositionConfig();
        AdPositionConfig nodeAdPositionConfig = state.getPositionConfig();
        if (nodeAdPositionConfig != null) {
            nodeAdPositionConfig.setAdPosType(adPositionConfig.getAdPosType());
            nodeAdPositionConfig.setAdStyle(adPositionConfig.getAdStyle());
            nodeAdPositionConfig.setPlacementId(adPositionConfig.getPlacementId());
            nodeAdPositionConfig.setSourceId(adPositionConfig.getSourceId());
            nodeAdPositionConfig.setEcpm(adPositionConfig.getEcpm());
            nodeAdPositionConfig.setLevel(adPositionConfig.getLevel());
            nodeAdPositionConfig.setStrategyId(adPositionConfig.getStrategyId());
        }
    }

    public String getAdLoadCount() {
        return String.valueOf(adPositionType);
    }

    public int getLoadCount(String positionId) {
        PlaybackState chainNode = this.getBucket(positionId);
        int value = chainNode.getLoadCount();
        return value;
    }

    public void incrementLoadCount(String positionId) {
        PlaybackState chainNode = this.getBucket(positionId);
        int value = chainNode.getLoadCount();
        chainNode.setLoadCount(value + 1);
    }

    /**
     * Set a preloaded ad controller.
     */
    public void setPendingLoader(AdLoader adLoader) {
        resetPendingCount();
        addFlags(FLAG_8);
        this.cachedLoader = adLoader;
        this.startRequest();
    }

    /**
     * Requesting fallback ad controller.
     */
    public void loadFallback() {
        resetPendingCount();
        addFlags(FLAG_512);
        addFlags(FLAG_32);
        this.startRequest();
    }

    public void loadAdAuto(Activity display) {
        this.showInternal(display, -1, null);
    }

    /**
     * Check whether the cached ad has to be replaced by a new request.
     *
     * @return true if the chain node holds an ad whose loader does not pass the price check
     */
    public boolean isLoadNeeded() {
        AdChainNode chainNode = adNodeHead;
        if (chainNode != null && chainNode.hasCachedAd()) {
            return !isPriceBelowLimit(null, getCurrentLoader());
        }
        return false;
    }

    /**
     * Standard callback method.
     *
     * @param areaId Current ad chain node find key.
     */
    public synchronized void handleLoadResult(String areaId) {
        boolean hasValue = false;
        PlaybackState value = getBucket(areaId);
        boolean loaded = value.isHandled();
        int rank = value.getRank();
        int groupIndex = value.getGroupIndex();
        int loadCount = value.getLoadCount();
        String groupId = value.getGroupId();
        AdPositionConfig adPositionConfig = value.getPositionConfig();
        int requestIndex = adPositionConfig.getRequestIndex();
        boolean preload = adPositionConfig.isPreload();
        String sessionId = adPositionConfig.getSessionId();
        String requestId = adEventReporter.getRequestId();
        adPositionConfig.setRequestId(requestId);
        if (!loaded) {
            final String positionId = areaId;
            AdLoader adLoader = this.getCurrentLoader();
            long configStartTime = adPositionConfig.getStartTime();
            long endTime = SystemClock.uptimeMillis();

            final AdLoader pendingLoader = this.pendingLoader;
            if (null != pendingLoader && pendingLoader.getPositionId().equals(positionId)) {
                if (null == adLoader || adLoader.getEcpm() < pendingLoader.getEcpm()) {
                    adLoader = pendingLoader;
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceId());
                }
            }
            if (adLoader != null) {
                AdPositionConfig result;
                if (adLoader.isShared() && !adLoader.getPositionId().equals(positionId)) {
                    // The loader belongs to another position: keep this position's own record
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (this.isBiddingFlagSet()) {
                        adPositionConfig.setBidSourceId(adPositionConfig.getSourceId());
                        adPositionConfig.setBidPlacementId(adPositionConfig.getPlacementId());
                        adPositionConfig.setBidEcpm(adPositionConfig.getEcpm());
                        adPositionConfig.setBidAdFormat(adPositionConfig.getAdFormat());
                        adPositionConfig.setBidDuration(SystemClock.elapsedRealtime() - adCallback.getStartTime());
                    }
                    result = adPositionConfig;
                } else {
                    result = adLoader.getPositionConfig();
                    result.setSourceId(adLoader.getSourceId());
                    if (isBiddingFlagSet()) {
                        result.setBidSourceId(adLoader.getSourceId());
                        result.setBidPlacementId(adLoader.getTask().getPlacementId());
                        result.setBidEcpm(adLoader.getEcpm());
                        result.setBidAdFormat(adLoader.getPositionConfig().getAdFormat());
                        result.setBidDuration(adLoader.getLoadedTime() - adCallback.getStartTime());
                    }
                }
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getEcpm());
                final AdRecord chainNode = this.getStats();
                applyAdTypeCode(result, chainNode);
                if (isBiddingFlagSet()) {
                    result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.setBidId(adCallback.getBidId());
                    result.setBidToken(adCallback.getBidToken());
                    result.setBidFloor(adCallback.getBidFloor());
                    result.setBidCount(adCallback.getBidCount());
                } else {
                    if (isFlag64Set()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isCacheType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isPreloadType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isFallbackType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (isBackupType()) {
                        result.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                if (adLoader.getAdData() != null) {
                    result.setAdHash(adLoader.getAdData().hashCode());
                }
                result.setTraceId(adPositionConfig.getTraceId());
                result.setRank(rank);
                result.setGroupIndex(groupIndex);
                result.setLoadCount(loadCount);
                result.setGroupId(groupId);
                result.setRequestIndex(requestIndex);
                result.setPreload(preload);
                result.setSessionId(sessionId);
                long startTime = value.getStartTime();
                long loadTime = endTime - startTime;
                if (loadTime <= 0) {
                    loadTime = SystemClock.uptimeMillis() - startTime;
                }
                adEventReporter.reportLoadTime(loadTime);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadTime);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                PerformanceReporter.reportAdPerformance(result, startTime, endTime, loadTime);
                value.setHandled(true);
                if (value.isReportPending()) {
                    value.setReportPending(false);
                    adEventReporter.reportChainNode(adNodeHead);
                }

                // Record the bid result
                final AdPositionConfig loaderConfig = adLoader.getPositionConfig();
                BidRecordCache.getInstance().saveBid(true, loaderConfig.getAdPositionId(), adLoader.getBidEcpm(), loaderConfig.getAdType(), adLoader.getSourceId(), adLoader.getSourceType(), loaderConfig.getLevel(), loaderConfig.getPlacementId(), false, System.currentTimeMillis());
            } else {
                final AdRecord record = this.getStats();
                applyAdTypeCode(adPositionConfig, record);
                if (isBiddingFlagSet()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFlag64Set()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isCacheType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isPreloadType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFallbackType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isBackupType()) {
                    adPositionConfig.setShowSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                adPositionConfig.setAdHash(this.hashCode());
                adPositionConfig.setRank(rank);
                adPositionConfig.setGroupIndex(groupIndex);
                adPositionConfig.setLoadCount(loadCount);
                adPositionConfig.setGroupId(groupId);
                adPositionConfig.setEndTime(SystemClock.uptimeMillis());
                PerformanceReporter.reportAdPerformance(adPositionConfig, configStartTime, endTime, adPositionConfig.getLoadDuration());
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionConfig.getLoadDuration());
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                adEventReporter.reportLoadTime(adPositionConfig.getLoadDuration());
                value.setHandled(true);
                if (value.isReportPending()) {
                    value.setReportPending(false);
                    adEventReporter.reportChainNode(adNodeHead);
                }
            }
            hasValue = true;
        } else {
            // Already handled for this position.
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sendEvent(this.adUnitId);
        if (hasValue) {
            this.showLoadedAd(null);
        }
    }

    /**
     * Get the current chain node.
     */
    public AdChainNode getSlotState() {
        return this.adNodeHead;
    }

    /**
     * Get the latest request ID.
     */
    public String getLastRequestId() {
        return requestId;
    }

    public void resetLoadFlags() {
        resetPendingCount();
        addFlags(FLAG_256);
        addFlags(FLAG_32);
        startRequest();
    }

    public boolean isFlag64Set() {
        return hasFlag(FLAG_64);
    }

    /**
     * Check if it is a fallback type.
     */
    public boolean isFallbackType() {
        return hasFlag(FLAG_512);
    }
}
