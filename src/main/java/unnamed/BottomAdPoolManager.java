/*
 * Keeps bottom ad pools filled up to a minimum cache count for each position type, using one
 * shared instance. A stored config, either plain or built from a high-eCPM bean, registers its
 * success-pool position types. loadBottomAds merges the success and error pool items into one list
 * and works through it one item at a time. A load starts only when the type is below its minimum,
 * and each load's callback continues with the remaining items. Once the list is empty, any
 * registered type still short schedules a delayed retry through requestLoad, up to a failure
 * limit.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池管理器
 */
public class BottomAdPoolManager {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final int DEFAULT_MIN_CACHE_COUNT = 2;

    /** 默认重试次数 */
    public static final int DEFAULT_RETRY_LIMIT = 2;

    /** 重试间隔（毫秒） */
    private static final int RETRY_DELAY_MS = 30 * 1000;

    /**
     * Created eagerly together with the private constructor, so getInstance always returns this
     * one object and all callers share its config, flags and counters.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    /** 底部广告池配置 */
    private com.talratra.guang.adcore.ad.data.BottomAdPoolConfig poolConfig;
    /**
     * Set while a delayed retry is waiting and cleared when it fires, so loadBottomAds refuses to
     * start during the wait.
     */
    private boolean delayPending = false;

    /** 连续失败次数计数器 */
    private final AtomicInteger failureCount = new AtomicInteger(0);

    /** 读写锁保护缓存数量 */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /** 广告位类型集合 */
    private final Set<Integer> positionTypes = new HashSet<>();

    /** 最大重试次数 */
    private int retryThreshold = DEFAULT_RETRY_LIMIT;

    /** 正在加载的广告池计数 */
    private final Map<String, Integer> poolCounts = new HashMap<>();

    /** 标志当前是否正在加载广告池 */
    private final AtomicBoolean poolLoading = new AtomicBoolean(false);

    private BottomAdPoolManager() {
    }

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null config is ignored and the previous config stays in place. Unlike
     * updateHighEcpmConfig, this path does not change retryThreshold.
     */
    public void updateConfig(com.talratra.guang.adcore.ad.data.BottomAdPoolConfig config) {
        if (config == null) {
            return;
        }
        this.poolConfig = config;
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerPositions(config);
    }

    public void updateHighEcpmConfig(com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean config) {
        if (config == null) {
            return;
        }
        // Wraps the bean's success and error pool lists in a new BottomAdPoolConfig, so the rest
        // of the class reads both config sources the same way.
        this.poolConfig = new com.talratra.guang.adcore.ad.data.BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerPositions(poolConfig);

        // The threshold is raised to each registered type's minimum plus DEFAULT_RETRY_LIMIT and
        // is never lowered. For example, a type with a minimum of 3 gives 3 + 2 = 5, which
        // replaces the starting value of 2.
        for (Integer type : positionTypes) {
            int cache = getMinCacheCount(type);
            int retry = cache + DEFAULT_RETRY_LIMIT;
            retryThreshold = Math.max(retryThreshold, retry);
        }
    }

    /**
     * Entry point for one loading pass. It stops without action when there is no config, when a
     * pass is already running, or when a delayed retry is pending. That keeps two passes from
     * walking the pools at the same time.
     */
    public void loadBottomAds() {
        if (poolConfig == null) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (isLoading()) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (isDelayPending()) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The flattened list is a new LinkedList, so the remove calls during the pass leave the
        // lists in poolConfig untouched.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> allConfigs = flattenConfigs(poolConfig);
        if (!allConfigs.isEmpty()) {
            loadPools(allConfigs);
        } else {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true unless the strategy's first pool entry with a matching ad type lists adId. A
     * listed id excludes that ad from the pool. A missing position, missing strategy, empty pool
     * list, matching entry with no ids, or no matching entry all return true.
     */
    public boolean isPositionEligible(String adId, com.talratra.guang.adcore.ad.data.PositionConfigBean position) {
        AdStrategyConfig strategyConfig = AdCacheStore.loadAdConfig();
        if (position == null || strategyConfig == null || strategyConfig.basePoolConfigList == null || strategyConfig.basePoolConfigList.size() == 0) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // In debug builds only, the whole pool list is logged before the check, showing each ad
        // type with its position ids.
        if (AdSdkManager.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdStrategyConfig.PoolConfig poolConfigs : strategyConfig.basePoolConfigList) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(poolConfigs.adType);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (poolConfigs.positionIds != null) {
                    for (String positionId : poolConfigs.positionIds) {
                        stringBuilder.append(positionId);
                        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLog.debug(LOG_TAG, stringBuilder.toString());
        }
        int adType = position.getAdPositionType();
        for (AdStrategyConfig.PoolConfig poolConfigs : strategyConfig.basePoolConfigList) {
            if (adType == poolConfigs.adType) {
                if (poolConfigs.positionIds == null || poolConfigs.positionIds.isEmpty()) {
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                } else {
                    boolean isEligible = !poolConfigs.positionIds.contains(adId);
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}) + isEligible);
                    return isEligible;
                }
            }
        }
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Returns whether the high-eCPM manager reports the cached high-eCPM config as expired.
     * requestLoad uses this to decide whether to fetch a fresh config first.
     */
    private boolean isHighEcpmAvailable() {
        com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean config = AdCacheStore.loadHighEcpmPositionConfig();
        HighEcpmPreloadManager manager = HighEcpmPreloadManager.getInstance();
        return manager.isConfigExpired(config);
    }

    private boolean isDelayPending() {
        return delayPending;
    }

    private boolean isLoading() {
        return poolLoading.get();
    }

    /**
     * 展平配置列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> flattenConfigs(com.talratra.guang.adcore.ad.data.BottomAdPoolConfig config) {
        // Success items come before error items, so success pools are visited first.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> result = new LinkedList<>();
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            result.addAll(config.poolConfigs);
        }
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            result.addAll(config.errorPoolConfigs);
        }
        return result;
    }

    /**
     * The loading flag is set for as long as items remain and cleared only when the list is empty.
     * After clearing it, the method checks whether a retry is needed.
     */
    private void loadPools(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configs) {
        if (configs != null && !configs.isEmpty()) {
            poolLoading.set(true);
            loadFirstPool(configs);
            return;
        }
        poolLoading.set(false);
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        retryIfNeeded();
    }

    /**
     * 加载列表中的第一个广告池，完成后继续加载剩余的
     */
    private void loadFirstPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configs) {
        // Always takes the head item and removes it afterwards. Each recursive call, whether
        // direct or from a callback, therefore moves one item further down the same shared list.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = configs.get(0);
        int poolType = item.getAdPositionType();
        String poolId = item.getAdPoolId();

        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolType);

        String typeKey = String.valueOf(poolType);

        boolean load = needsLoad(poolType);
        // A load starts only when the cached count is below the minimum and the number of requests
        // in flight for this type has not reached that minimum. The in-flight count is raised
        // before the controller is created.
        if (load && !isPoolSatisfied(typeKey, poolType)) {
            incrementPoolCount(typeKey);
            TextHolder holder = new TextHolder(poolId);
            AdContainerParams container = new AdContainerParams();
            // The controller gets a listener whose two callbacks both free the type's in-flight
            // slot and resume the walk. A failed pool therefore does not stop the pools after it.
            AdPositionController controller = new AdPositionController(AdSdkManager.getApplication(), holder, container, new EmptyAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    releasePoolSlot(typeKey);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolType);
                    loadPools(configs);
                }

                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    releasePoolSlot(typeKey);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolType);
                    loadPools(configs);
                }
            });
            AdFilter adFilter = new AdFilter(item);
            controller.setFilter(adFilter);
            // Removing the item here means the next loadPools call from a callback starts with the
            // following item.
            configs.remove(item);
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolType);
        } else {
            String reason = !load ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolType);
            configs.remove(item);
            loadPools(configs);
        }
    }

    private void retryIfNeeded() {
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasUnsatisfiedPool = false;
        // Only types from the success pool config are checked, because registerPositions registers
        // only those. One short type is enough to schedule a retry.
        for (Integer type : positionTypes) {
            if (needsLoad(type)) {
                hasUnsatisfiedPool = true;
            }
        }
        if (hasUnsatisfiedPool) {
            scheduleRetry();
        } else {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When every type is satisfied, the failure streak resets, so later shortfalls get the
            // full number of retries again.
            failureCount.set(0);
        }
    }

    private void scheduleRetry() {
        // With retryThreshold at 2, the first short pass counts 1 and waits 30 s. The next short
        // pass counts 2, gives up and resets the counter, so the following short pass starts a new
        // streak.
        int currentFailureCount = failureCount.incrementAndGet();

        if (currentFailureCount >= retryThreshold) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + retryThreshold + StringDecoder.decode(new byte[]{}, new byte[]{}));
            failureCount.set(0);
        } else {
            scheduleResume(RETRY_DELAY_MS);
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + currentFailureCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryThreshold);
        }
    }

    private void scheduleResume(long delayMs) {
        // The flag is set before the post, so any loadBottomAds call during the wait is rejected.
        delayPending = true;
        ThreadHelper.postMainDelayed(this::resumeLoading, delayMs);
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delayMs / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void resumeLoading() {
        // The flag must be cleared before requestLoad, or loadBottomAds would reject this retry as
        // still pending.
        delayPending = false;
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestLoad();
    }

    /**
     * If the high-eCPM config is not expired, loading starts at once. Otherwise a fresh config is
     * requested first, and loading follows on both success and error, so a failed config request
     * still loads with whatever poolConfig holds.
     */
    public void requestLoad() {
        if (!isHighEcpmAvailable()) {
            loadBottomAds();
        } else {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            HighEcpmPreloadManager manager = HighEcpmPreloadManager.getInstance();
            AdCallback<List<com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback = new AdCallback<List<com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    loadBottomAds();
                }

                @Override
                public void onError(String message) {
                    loadBottomAds();
                }
            };
            manager.requestConfig(callback);
        }
    }

    /**
     * 获取指定广告位的最小缓存广告数
     */
    private int getMinCacheCount(int positionType) {
        // Success items are searched first, so a type listed in both lists uses its success
        // minimum.
        if (poolConfig != null && poolConfig.poolConfigs != null) {
            for (com.talratra.guang.adcore.ad.data.BottomAdPoolConfig.SuccessPositionConfigItem item : poolConfig.poolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    int count = item.minCacheAdCount;
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                    return count;
                }
            }
        }
        if (poolConfig != null && poolConfig.errorPoolConfigs != null) {
            for (com.talratra.guang.adcore.ad.data.BottomAdPoolConfig.ErrorPositionConfigItem item : poolConfig.errorPoolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPoolId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A type that appears only in the error pools has a minimum of 0. needsLoad is
                    // then false for any non-negative cached count, and isPoolSatisfied is true.
                    return 0;
                }
            }
        }
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    private boolean needsLoad(int positionType) {
        int currentCount = queryCachedCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        // For example, 1 cached ad against a minimum of 2 gives 1 < 2, which is true, so a load is
        // needed. With 2 cached it is false.
        boolean needsLoad = currentCount < minCacheCount;
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + minCacheCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + needsLoad);
        return needsLoad;
    }

    /**
     * 查询指定广告位已缓存的广告数量
     */
    private int queryCachedCount(int positionType) {
        // The type number, converted to a string, is the key passed to the loader pool's
        // load-count lookup.
        return AdLoaderPool.getLoggerFactory().getLoadCount(String.valueOf(positionType), false);
    }

    /**
     * The write lock keeps the read, increment and put steps together. A type with no entry starts
     * at 1.
     */
    private void incrementPoolCount(String typeKey) {
        cacheLock.writeLock().lock();
        try {
            Integer currentCount = poolCounts.get(typeKey);
            int newCount = (currentCount != null) ? currentCount + 1 : 1;
            poolCounts.put(typeKey, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    private boolean isPoolSatisfied(String typeKey, int positionType) {
        cacheLock.readLock().lock();
        try {
            Integer currentCount = poolCounts.get(typeKey);
            if (currentCount == null) {
                currentCount = 0;
            }
            // Compares requests in flight, not ads already cached, against the minimum. For
            // example, with a minimum of 2 and one request in flight, 1 >= 2 is false, so another
            // load may start.
            return currentCount >= getMinCacheCount(positionType);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    private void registerPositions(com.talratra.guang.adcore.ad.data.BottomAdPoolConfig config) {
        List<com.talratra.guang.adcore.ad.data.BottomAdPoolConfig.SuccessPositionConfigItem> items = config.poolConfigs;
        // The set is cleared first, so types from an earlier config no longer count toward retries
        // or the retry threshold.
        positionTypes.clear();
        if (items != null) {
            for (PositionConfigBean item : items) {
                int adPositionType = item.getAdPositionType();
                positionTypes.add(adPositionType);
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
            }
        }
    }

    /**
     * 释放池位配额
     */
    private void releasePoolSlot(String typeKey) {
        cacheLock.writeLock().lock();
        try {
            Integer currentCount = poolCounts.get(typeKey);
            // Never goes below 0, so extra callbacks for a type cannot push its in-flight count
            // negative.
            currentCount = Math.max(0, currentCount - 1);
            poolCounts.put(typeKey, currentCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }
}
