/*
 * Caches the SDK's ad strategy configuration and its product-to-position mappings, and answers
 * show, bidding and lookup queries from them. Configuration comes from the account fetch in
 * fetchRemoteConfig, or from AdCacheStore when a recent cached copy exists or the fetch fails.
 * applyConfig unpacks it into instance fields, while several getters instead reread
 * AdCacheStore.loadAdConfig on every call. Position mappings start from the stored map or an
 * assets JSON and give way to a remote list; remotePositions is consulted whenever it is
 * non-empty, and cacheLock is taken around the map updates and lookups. A separate strategy fetch
 * (fetchConfig) allows one request in flight through the fetching flag and stamps lastRequestTime,
 * which refreshIfExpired and refreshConfigIfNeeded use to throttle later fetches.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import unnamed.AdStrategyConfig.AdReqFreqConfig;
import unnamed.AdStrategyConfig.PositionAdTypeConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置管理器（单例）。
 * 负责从远端/本地拉取并缓存广告策略配置，提供 position 映射、白名单判定、补池比例等决策。
 */
public class AdConfigManager {

    /**
     * Positions that shouldShowAd accepts without the random draw; null until applyConfig first
     * runs, and an empty list after a null config.
     */
    public List<String> allowedPositions;
    /**
     * Compared against a random value from 0 to 98 in shouldShowAd, so the default of 100 lets
     * every draw pass.
     */
    public int probabilityThreshold = 100;
    /**
     * Null until loadBidType finds a source config; getBidType reports 1 while it stays null.
     */
    private Integer bidType;
    /**
     * Parsed from wiPrice and faPrice in applyConfig; while null, the getters substitute 1.
     */
    private BigDecimal priceRatio;
    private BigDecimal bidRatio;

    /**
     * Taken around writes to both position maps in the remote and asset loaders and around reads
     * in getPositionId and hasPosition.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Product ID to position ID from the remote list; once non-empty it replaces localPositions as
     * the lookup source.
     */
    private final Map<String, String> remotePositions = new HashMap<>();
    private final Map<String, String> localPositions = new HashMap<>();
    /**
     * Keyed by adType; applyConfig adds or overwrites entries and never removes them.
     */
    private final Map<Integer, PositionAdTypeConfig> adSlots = new HashMap<>();

    private static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000L;
    private static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;
    /**
     * Static, and IDs are added but never removed, so requestPosition starts a fetch at most once
     * for each position ID.
     */
    private static final Set<String> requestedKeys = new HashSet<>();

    /**
     * Overwritten with bidCacheLimit by applyConfig; getRetryCount maps values below 1 back to 3.
     */
    public int retryCount = 3;
    /**
     * Set by init when the remote position fetch is deferred, and consumed by flushPendingRefresh.
     */
    private boolean pendingRefresh = false;

    /**
     * True while a strategy fetch is in flight; both fetch callbacks clear it.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);

    private String configKey;
    /**
     * -1 means never loaded and disables the 12-hour check in shouldShowAd; 0 after a failed
     * fetch, so that check refetches once device uptime passes 12 hours.
     */
    private long lastConfigLoadTime = -1L;
    private boolean biddingEnabled;
    /**
     * Once set by enableOverride, isEnabled returns true for the rest of the process; nothing
     * resets it.
     */
    private boolean overrideEnabled;
    private final AtomicBoolean loadingCache = new AtomicBoolean(false);
    /**
     * Taken from unusedSharePoolPositionList; applyConfig leaves it unchanged when the frequency
     * section is absent.
     */
    private List<String> whitelist;

    private AdConfigManager() {
        // 空构造
    }

    /**
     * 内部单例持有者，保证延迟且线程安全的单例实现。
     */
    public static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
        private InstanceHolder() {
        }
        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取全局单例。
     */
    public static AdConfigManager getInstance() {
        return AdConfigManager.InstanceHolder.getInstance();
    }

    public void release() {
    }

    /**
     * Reads the stored config on each call rather than the applied fields; returns null when the
     * config or its frequency section is missing.
     */
    public static Double getCurrentPrice() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        if (adStrategyConfig != null) {
            AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
            if (adReqFreqConfigDto != null) {
                return adReqFreqConfigDto.shareEcpm;
            }
        }
        return null;
    }

    /**
     * Reports shareStatus from the stored config, and false when the config or its frequency
     * section is missing.
     */
    public static boolean isShowAllowed() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        if (adStrategyConfig != null) {
            AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
            if (adReqFreqConfigDto != null) {
                return adReqFreqConfigDto.shareStatus;
            }
        }
        return false;
    }


    /**
     * A lastRequestTime of -1 (no fetch yet) never triggers here. Example: a success stamped at
     * 1,000,000 ms triggers once elapsedRealtime exceeds 44,200,000.
     */
    private void refreshIfExpired() {
        // 如果上次拉取失败，或距上次加载超过12小时，触发一次刷新
        if (lastRequestTime == 0L || (lastRequestTime > 0L && (SystemClock.elapsedRealtime() - lastRequestTime > HALF_DAY_MILLIS))) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            fetchConfig(); // 带 single-flight 保障
        }
    }

    /**
     * Times the remote mapping request and reports it with cache level -1 on error or 0 on
     * success. An empty list returns before reporting and keeps both maps as they are. A non-empty
     * list is merged into remotePositions without clearing old keys; then the local map is dropped
     * and the remote map persisted.
     */
    private void fetchRemotePositions() {
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        adPositionConfig.setStartTime(SystemClock.uptimeMillis());
        AdPositionConfigLoader
                .getInstance(AdSdkManager.getApplication())
                .fetchAdProdIdMappings(new AdCallback<List<AdProdID2PosAdIDBean>>() {
                    @Override
                    public void onError(String errorMessage) {
                        adPositionConfig.setCacheLevel(-1);
                        adPositionConfig.setRenderTime(SystemClock.uptimeMillis());
                        AdStatReporter.reportPlaceholder(adPositionConfig);
                    }

                    @Override
                    public void onSuccess(List<AdProdID2PosAdIDBean> fillOnlyPosAdIDConfigs) {
                        if (fillOnlyPosAdIDConfigs.isEmpty()) {
                            return;
                        }
                        adPositionConfig.setRenderTime(SystemClock.uptimeMillis());
                        adPositionConfig.setCacheLevel(0);
                        AdStatReporter.reportPlaceholder(adPositionConfig);
                        try {
                            cacheLock.writeLock().lock();
                            for (int i = 0; i < fillOnlyPosAdIDConfigs.size(); i++) {
                                AdProdID2PosAdIDBean adProdID2PosAdIDBean = fillOnlyPosAdIDConfigs.get(i);
                                remotePositions.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                            }
                            if (!remotePositions.isEmpty()) {
                                localPositions.clear();
                                AdCacheStore.saveSourceIdMap(remotePositions);
                            }
                        } finally {
                            cacheLock.writeLock().unlock();
                        }
                    }
                });
    }

    /**
     * A stored map wins; otherwise the asset read and JSON parse run on the thread pool so the
     * caller does not wait on file I/O.
     */
    private void loadLocalPositions() {
        Map<String, String> configIds = AdCacheStore.loadSourceIdMap();
        if (configIds != null && !configIds.isEmpty()) {
            localPositions.putAll(configIds);
            return;
        }
        // 缓存中没有映射时，在后台从 assets 加载
        ThreadPoolHelper.runOnPool(() -> {
            loadPositionsFromAssets();
        });
    }

    /**
     * A missing asset or a parse failure leaves adAssetsIdsList null, so the map is untouched;
     * duplicate product IDs keep the last entry.
     */
    private void loadPositionsFromAssets() {
        String adIdsConfigObfStr = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<AdProdID2PosAdIDBean> adAssetsIdsList = null;
        if (adIdsConfigObfStr != null) {
            try {
                adAssetsIdsList = JSON.parseArray(adIdsConfigObfStr, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adAssetsIdsList != null) {
            try {
                cacheLock.writeLock().lock();
                for (int i = 0; i < adAssetsIdsList.size(); i++) {
                    AdProdID2PosAdIDBean adProdID2PosAdIDBean = adAssetsIdsList.get(i);
                    localPositions.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                }
            } finally {
                cacheLock.writeLock().unlock();
            }
        }
    }

    /**
     * -1 means never fetched, 0 means the last fetch failed, and a positive value is the
     * elapsedRealtime of the last success or of a skip in refreshConfigIfNeeded.
     */
    private long lastRequestTime = -1L;

    /**
     * On error the cached config is applied (a null cache resets to defaults) and
     * lastConfigLoadTime becomes 0. On success the config is applied, persisted, time-stamped, and
     * its frequency limits are handed to FreqConfigApplier.
     */
    public void fetchRemoteConfig() {
        AccountManager.getInstance(AdSdkManager.getApplication())
                .fetchAccount(
                        new AdCallback<AdStrategyConfig>() {
                            @Override
                            public void onError(String errorMessage) {
                                AdStrategyConfig cachedConfig = AdCacheStore.loadAdConfig();
                                applyConfig(cachedConfig);
                                lastConfigLoadTime = 0;
                            }

                            @Override
                            public void onSuccess(AdStrategyConfig adStrategyConfig) {
                                applyConfig(adStrategyConfig);
                                AdCacheStore.saveAdConfig(adStrategyConfig);
                                lastConfigLoadTime = SystemClock.elapsedRealtime();
                                AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
                                if (adReqFreqConfigDto != null) {
                                    double fillSkipRate = adReqFreqConfigDto.fillSkipRate;
                                    int freqAdIdCeil = adReqFreqConfigDto.freqAdIdCeil;
                                    long freqTime = adReqFreqConfigDto.freqTime;
                                    List<String> fillAudience = adReqFreqConfigDto.fillAudience;
                                    FreqConfigApplier.apply(fillSkipRate, freqAdIdCeil, freqTime, fillAudience);
                                }
                            }
                        }
                );
    }

    /**
     * With a null config only allowedPositions and probabilityThreshold are reset; every other
     * field keeps its previous value. A change event is posted in both branches, even for null.
     */
    private void applyConfig(AdStrategyConfig adStrategyConfig) {
        if (adStrategyConfig != null) {
            allowedPositions = adStrategyConfig.uploadMissPosition;
            Integer uploadRate = adStrategyConfig.uploadRate;
            probabilityThreshold = uploadRate != null ? uploadRate : 100;

            AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
            if (adReqFreqConfigDto != null) {
                whitelist = adReqFreqConfigDto.unusedSharePoolPositionList;
                biddingEnabled = adReqFreqConfigDto.clientBid;
            }
            // priceRatio is assigned first, so a bad wiPrice also skips faPrice; an exception
            // leaves whichever ratio was not reached unchanged.
            try {
                priceRatio = new BigDecimal(adStrategyConfig.wiPrice);
                bidRatio = new BigDecimal(adStrategyConfig.faPrice);
            } catch (Exception e) {
                // ignore
            }
            String appSourceConfig = adStrategyConfig.appSourceConfig;
            configKey = adStrategyConfig.projectId;
            // New source IDs are stored, the source cache is cleared, and the sources are rebuilt
            // before bidType is reread from them; exceptions are swallowed so slot and cache
            // updates below still run.
            if (!TextUtils.isEmpty(appSourceConfig)) {
                AdCacheStore.saveEncryptedAdSourceIds(appSourceConfig);
                AdSourceConfigCache.clearCache();
                try {
                    AdManager.getInstance().initAdSources();
                    loadBidType();
                } catch (Exception ignored) {

                }
            }
            List<PositionAdTypeConfig> positionAdTypeConfigs = adStrategyConfig.positionAdTypeConfigs;
            if (positionAdTypeConfigs != null && !positionAdTypeConfigs.isEmpty()) {
                // Merged by adType, so a later entry with the same type wins.
                for (PositionAdTypeConfig typeConfig : adStrategyConfig.positionAdTypeConfigs) {
                    adSlots.put(typeConfig.adType, typeConfig);
                }
            }
            AdLoadCache.updateConfig(adStrategyConfig);
            retryCount = adStrategyConfig.bidCacheLimit;
        } else {
            allowedPositions = new ArrayList<>();
            probabilityThreshold = 100;
        }
        // 通知配置已更新
        EventDispatcher.getDefault().post(new AppInfoHolder(adStrategyConfig));
    }

    /**
     * Leaves bidType unchanged when no source config is found, so an earlier value survives.
     */
    private void loadBidType() {
        AdSourceIDConfig adSourceIDConfig = AdSourceConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adSourceIDConfig != null) {
            bidType = adSourceIDConfig.bidType;
        }
    }

    /**
     * Clears fetching, records the result and restarts the 12-hour window used by
     * refreshIfExpired.
     */
    private void onFetchSuccess(AdCacheBean config) {
        if (AppLog.isEnabled()) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + AdStrategyConverter.buildStrategyDescription(config));
        }
        fetching.set(false);
        AdCacheStore.recordAdCacheItem(config);
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Setting 0 marks a failure, so the next refreshIfExpired call retries at once.
     */
    private void onFetchError(VolleyError err) {
        AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + err.getMessage());
        fetching.set(false);
        lastRequestTime = 0L;
    }

    /**
     * compareAndSet lets only one caller start a fetch; others return immediately without
     * queueing, and the flag is released only by the callbacks.
     */
    public void fetchConfig() {
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AutoStrategyManager.getInstance().fetchStrategy(adCacheBean -> {
            onFetchSuccess(adCacheBean);
        }, e -> {
            onFetchError(e);
        });
    }

    /**
     * Retries the lookup on each call while bidType is null, then falls back to 1.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }

    public void enableOverride() {
        overrideEnabled = true;
    }

    /**
     * 非调试模式下，若处于零点后 10 分钟内或距上次记录不足 2 小时，则跳过本次拉取。
     */
    public void refreshConfigIfNeeded() {
        // The skip checks run only when the ad cache is ready and the SDK is not in debug mode. A
        // skip still stamps lastRequestTime, so refreshIfExpired waits another 12 hours.
        if (AdCacheStore.isAdCacheReady() && !AdSdkManager.isDebug()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // minute 0 through 10 inclusive, and only when DeviceInfo2.shouldSkipAtMidnight allows
            // it.
            if (DeviceInfo2.shouldSkipAtMidnight() && hour == 0 && minute >= 0 && minute <= 10) {
                AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
            long lastTime = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Wall-clock comparison against the stored time. Example: stored at 10:00, now 11:30,
            // gives 5,400,000 < 7,200,000, so the fetch is skipped.
            if (lastTime > 0L && System.currentTimeMillis() - lastTime < 7200000L) {
                AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }
        fetchConfig();
    }

    public boolean isPreloadEnabled() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        if (adStrategyConfig != null) {
            AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
            if (adReqFreqConfigDto != null) {
                // Taken from mergeStatus, and false when either level of config is absent.
                return adReqFreqConfigDto.mergeStatus;
            }
        }
        return false;
    }

    /**
     * The override takes precedence; otherwise bidCacheStatus from the stored config decides, and
     * a missing config means false.
     */
    public boolean isEnabled() {
        if (overrideEnabled) {
            AppLog.info(AdStatReporter.logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        if (adStrategyConfig != null) {
            AdReqFreqConfig adReqFreqConfigDto = adStrategyConfig.adReqFreqConfigDto;
            if (adReqFreqConfigDto != null) {
                return adReqFreqConfigDto.bidCacheStatus;
            }
        }
        return false;
    }

    public void loadConfig() {
        loadingCache.set(true);

        AdStrategyConfig cached = AdCacheStore.loadAdConfig();

        // The cached config is used without a network call only outside debug mode and when the
        // creation time is positive and under 1,800,000 ms (30 minutes) old. Example: created 20
        // minutes ago gives 1,200,000, so the cache is applied; otherwise fetchRemoteConfig runs.
        if (cached != null && !AdSdkManager.isDebug()) {
            long initTime = AdCacheStore.getTypeShowCountsCreationTime();
            if (initTime > 0) {
                long diff = System.currentTimeMillis() - initTime;
                if (diff < 1800000L) {
                    loadingCache.set(false);
                    applyConfig(cached);
                    lastConfigLoadTime = SystemClock.elapsedRealtime();
                    AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
        }
        loadingCache.set(false);
        fetchRemoteConfig();
    }


    /**
     * Runs both refresh checks before deciding. A listed position returns true directly; any other
     * position needs a draw from 0 to 98 below probabilityThreshold. Example: a threshold of 30
     * passes 30 of the 99 possible values, and 0 passes none.
     */
    public boolean shouldShowAd(String positionID) {
        //12 小时后重新拉取
        if (lastConfigLoadTime >= 0
                && (SystemClock.elapsedRealtime() - lastConfigLoadTime) > HALF_DAY_MILLIS) {
            fetchRemoteConfig();
        }
        refreshIfExpired();
        if (allowedPositions != null && allowedPositions.contains(positionID)) {
            AppLog.debug(AdStatReporter.logTag, positionID + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else {
            Random random = new Random();
            int sourceID = random.nextInt(99);
            System.out.println(sourceID);
            AppLog.debug(AdStatReporter.logTag, positionID + StringDecoder.decode(new byte[]{}, new byte[]{}) + probabilityThreshold);
            if (sourceID < probabilityThreshold) {
                AppLog.debug(AdStatReporter.logTag, positionID + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else {
                AppLog.debug(AdStatReporter.logTag, positionID + StringDecoder.decode(new byte[]{}, new byte[]{})
                );
                return false;
            }
        }
    }

    /**
     * synchronized serializes these checks on the shared set. If a fetch is already running or the
     * device is offline, the ID is not recorded, so a later call can try again.
     */
    public synchronized void requestPosition(String positionId) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(positionId)) {
            return;
        }
        Set<String> requested = requestedKeys;
        if (requested.contains(positionId)) {
            return;
        }
        if (fetching.get()) {
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AdSdkManager.getApplication())) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Recorded before the fetch starts, so this ID never triggers another fetch even if the
        // fetch fails.
        requested.add(positionId);
        fetchConfig();
    }

    /**
     * Uses the remote map when non-empty, otherwise the local one. An unmapped ID, or one mapped
     * to an empty value, comes back unchanged. Example: with {p1 -> 9001}, p1 gives 9001 and p2
     * gives p2.
     */
    public String getPositionId(String uuid) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> source = localPositions;
            if (remotePositions != null && !remotePositions.isEmpty()) {
                source = remotePositions;
            }
            if (source != null && source.containsKey(uuid)) {
                String positionId = source.get(uuid);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
            return uuid;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Empty string when no config is stored.
     */
    public String getSceneName() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        return adStrategyConfig != null ? adStrategyConfig.ksMediaId : "";
    }

    /**
     * Empty string when no config is stored.
     */
    public String getGroupName() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        return adStrategyConfig != null ? adStrategyConfig.ip : "";
    }

    /**
     * Local mappings load first so lookups work at once. The remote mapping fetch runs after 3
     * seconds on the main thread while the SDK is initializing without skip-splash; otherwise it
     * is left to flushPendingRefresh. When background mode is off, no remote fetch is scheduled.
     */
    public void init() {
        AdSourceConfigCache.initWithoutContext();
        loadLocalPositions();
        if (AdSdkManager.getConfig().isBackgroundEnabled()) {
            if (AdSdkManager.isInitializing() && !AdSdkManager.getConfig().isSkipSplash()) {
                ThreadHelper.postMainDelayed(() -> {
                    fetchRemotePositions();
                }, 3000L);
            } else {
                pendingRefresh = true;
            }
        }
    }

    /**
     * Example: a bidCacheLimit of 0 gives 3, and 5 gives 5.
     */
    public int getRetryCount() {
        return retryCount < 1 ? 3 : retryCount;
    }

    public void flushPendingRefresh(){
        if(pendingRefresh) {
            // Cleared before posting, so repeated calls post at most one fetch for each deferral.
            pendingRefresh = false;
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    fetchRemotePositions();
                }
            });
        }
    }

    /**
     * 返回配置的唯一 key（由远端返回的 projectId），可能为 null。
     */
    public String getConfigKey() {
        return configKey;
    }

    /**
     * Uses the same map choice as getPositionId, but returns true even when the mapped value is
     * empty.
     */
    public boolean hasPosition(String positionId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> source = localPositions;
            if (remotePositions != null && !remotePositions.isEmpty()) {
                source = remotePositions;
            }
            if (source != null) {
                return source.containsKey(positionId);
            }
            return false;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    public BigDecimal getPriceRatio() {
        // Caches 1 when unset; a later successful parse in applyConfig replaces it.
        if (priceRatio == null) {
            priceRatio = BigDecimal.valueOf(1);
        }
        return priceRatio;
    }

    public boolean getBiddingEnabled() {
        return biddingEnabled;
    }

    /**
     * 是否在白名单中（如果白名单为空则返回 false）。
     */
    public boolean isInWhitelist(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        // A null whitelist also yields false; the debug log records each lookup result.
        if (whitelist != null && whitelist.size() > 0) {
            boolean contains = whitelist.contains(productId);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + productId + StringDecoder.decode(new byte[]{}, new byte[]{}) + contains
            );
            return contains;
        }
        return false;
    }

    /**
     * Caches 1 when unset, so callers always get a non-null ratio.
     */
    public BigDecimal getBidRatio() {
        if (bidRatio == null) {
            bidRatio = BigDecimal.valueOf(1);
        }
        return bidRatio;
    }

    /**
     * Read from the stored config on every call; null when none is stored.
     */
    public AdStrategyConfig.RiskEcpmConfig getStrategy() {
        AdStrategyConfig adStrategyConfig = AdCacheStore.loadAdConfig();
        return adStrategyConfig != null ? adStrategyConfig.riskShowEcpm : null;
    }

    /**
     * Unconfigured types get PositionAdTypeConfig.defaultConfig(), which is not stored in adSlots.
     */
    public PositionAdTypeConfig getAdSlot(int adType) {
        if (adSlots.containsKey(adType)) {
            return adSlots.get(adType);
        } else {
            return PositionAdTypeConfig.defaultConfig();
        }
    }

}
