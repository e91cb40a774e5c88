/*
 * Keeps a pool of preloaded ads topped up for each configured ad position type, and hands every
 * loaded ad to registered listeners. A batch run starts with startPreloadAll: it fetches the
 * position config, keeps the items whose cache is below minCacheCount, and loads up to a batch of
 * them at once, each finished load starting the next pending one. After each load finishes,
 * scheduleLoadFor posts a delayed reload of the same position, with a delay that grows after
 * repeated failures. The shared per-position state is loadingPositions, positionCounts and
 * inFlightPositions. The running flag marks a batch in progress, and requestPreload refuses manual
 * requests while it is set.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.ErrorPositionConfigItem;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.SuccessPositionConfigItem;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 不同链路广告预加载
 **/
public final class HighEcpmPreloadManager {
    /**
     * Lazy holder: the JVM creates INSTANCE once, when this nested class is first initialized by a
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final HighEcpmPreloadManager INSTANCE = new HighEcpmPreloadManager();

        public static HighEcpmPreloadManager getInstance() {
            return INSTANCE;
        }
    }

    public static HighEcpmPreloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // ================= 日志标签 =================
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ================= 运行时数据 =================
    private long requestTimeMs;
    /**
     * Set on every config fetch attempt (network success, network error or cache hit) and passed
     * to applyHighEcpmItem together with requestTimeMs.
     */
    private long lastFetchTime;
    /**
     * Set only after a successful network fetch; isConfigExpired measures the cache age from it,
     * so while it is still 0 the config always counts as expired.
     */
    private long lastUpdateTime;

    /**
     * Queue for the batch run; the head item is loaded next, and loadPositionAd removes each item
     * it handles.
     */
    private List<HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    // ================= 并发控制 =================
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Retry step per position type. It is reset to 0 after a successful load and set to the step
     * index when a delayed retry runs, and computeDelay turns it into a wait time.
     */
    private final Map<String, Integer> positionCounts = new HashMap<>();
    /**
     * Position types that have a delayed retry posted but not yet run; this blocks a second retry
     * or a manual request for the same type in the meantime.
     */
    private final Set<String> inFlightPositions = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards only loadingPositions; the other collections are accessed without this lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // ================= 监听器列表 =================
    private final List<AdEventCallback<AdSourceInfo>> listeners = new ArrayList<>();

    /**
     * True from startPreloadAll until the batch queue is drained with no loads outstanding, or
     * until the first config fetch fails.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    // ================= 工具方法 =================

    private void setLastUpdateTime(long t) { this.lastUpdateTime = t; }

    private void setLastFetchTime(long t) { this.lastFetchTime = t; }

    private void setPendingItems(List<HighEcpmPositionConfigItem> items) { this.pendingItems = items; }

    /**
     * Marks a position type as having an ad request in progress, so that loadPositionAd and
     * startItemPreload skip it until clearLoading runs.
     */
    private void markLoading(String positionType) {
        lock.writeLock().lock();
        try { loadingPositions.add(positionType); }
        finally { lock.writeLock().unlock(); }
    }

    private void unmarkLoading(String positionType) {
        lock.writeLock().lock();
        try { loadingPositions.remove(positionType); }
        finally { lock.writeLock().unlock(); }
    }

    private void clearLoading(String positionType) { unmarkLoading(positionType); }

    private boolean isLoading(String positionType) {
        lock.readLock().lock();
        try { return loadingPositions.contains(positionType); }
        finally { lock.readLock().unlock(); }
    }

    /**
     * Used by preloadNext to tell whether the batch is really finished or still waiting on
     * outstanding loads.
     */
    private boolean hasLoadingPositions() {
        lock.readLock().lock();
        try { return loadingPositions.size() > 0; }
        finally { lock.readLock().unlock(); }
    }

    /**
     * Builds a new mutable list with the success-pool items first, then the error-pool items; null
     * or empty lists add nothing, but config itself must be non-null.
     */
    private List<HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean config) {
        List<HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<SuccessPositionConfigItem> success = config.poolConfigs;
        if (success != null && !success.isEmpty()) items.addAll(success);

        List<ErrorPositionConfigItem> errors = config.errorPoolConfigs;
        if (errors != null && !errors.isEmpty()) items.addAll(errors);

        return items;
    }

    /**
     * A position counts as stocked when the pool already holds at least minCacheCount loaders for
     * its type; an equal count is enough.
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigItem item) {
        String typeKey = String.valueOf(item.getAdPositionType());
        // The type is keyed by its decimal string, the same key form used throughout this class.
        int currentCount = AdLoaderPool.getLogBuilderFactory().getLoaderCount(typeKey, true);
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + typeKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.minCacheCount);
        return currentCount >= item.minCacheCount;
    }

    // ================= 加载计数 =================

    private int incrementCount(String positionType) {
        // Returns the stored step for the type without changing it, creating a 0 entry first if
        // the type has none; the caller adds 1 to get the next step index.
        initCount(positionType);
        return positionCounts.get(positionType);
    }

    private void setCount(String positionType, int count) {
        positionCounts.put(positionType, count);
    }

    private void resetCount(String positionType) {
        positionCounts.put(positionType, 0);
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Keeps any existing non-null count and puts 0 both for a missing key and for a key mapped to
     * null.
     */
    private void initCount(String positionType) {
        if (positionCounts.containsKey(positionType)) {
            if (positionCounts.get(positionType) == null) {
                positionCounts.put(positionType, 0);
            }
        } else {
            positionCounts.put(positionType, 0);
        }
    }

    // ================= 延迟计算 =================

    /**
     * 根据位置配置、阶梯时长以及广告数量计算下次发起广告请求时间
     */
    public static int computeDelay(int count, HighEcpmPositionConfigItem config) {

        // Spreads the range over stepCount - 1 gaps, with at least 1 gap so the division never
        // uses zero. Example: minDuration 5, maxDuration 30, stepCount 6 gives 5 gaps of 5
        // seconds.
        int steps = Math.max(1, config.stepCount - 1);
        int stepSeconds = (config.maxDuration - config.minDuration) / steps;
        // Step 1 waits minDuration and each later step adds one gap: with the numbers above, step
        // 3 gives 5 + 2*5 = 15 seconds.
        int delaySeconds = config.minDuration + (count - 1) * stepSeconds;

        // Caps the wait at maxDuration: step 10 would give 50 seconds but is held at 30.
        delaySeconds = Math.min(delaySeconds, config.maxDuration);
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + config.minDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.maxDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + config.stepCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + stepSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}) + delaySeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The input is in seconds and the return value is in milliseconds, ready for
        // postMainDelayed: 30 becomes 30000.
        return delaySeconds * 1000;
    }

    // ================= 监听器管理 =================

    public void addListener(AdEventCallback<AdSourceInfo> l) { listeners.add(l); }

    /**
     * Each listener receives a separate AdSourceInfo built from the same ad and type.
     */
    private void notifyListeners(AdPositionConfig ad, int adType) {
        for (AdEventCallback<AdSourceInfo> l : listeners) {
            l.onResult(new AdSourceInfo(ad, 2, adType));
        }
    }

    // ================= 预加载任务调度 =================

    private void scheduleLoadFor(boolean delay, String positionType, HighEcpmPositionConfigItem config) {
        // A successful load restarts the backoff, so the next retry uses step 1, the shortest
        // delay. A failure keeps the stored step, so each further failure waits longer.
        if (delay) {
            resetCount(positionType);
        }
        // No retry is scheduled while the pool already holds enough ads for this position.
        if (hasEnoughCache(config)) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Only one delayed retry per position type may be pending at a time.
        if (inFlightPositions.contains(positionType)) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final String finalPositionType = positionType;
        // Trace: after a success the count is 0, so index is 1 and the wait is minDuration. If
        // that retry fails, runPreload has stored 1, so the next index is 2 and the wait is one
        // gap longer.
        int index = incrementCount(finalPositionType) + 1;
        int delayMillis = computeDelay(index, config);

        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + delayMillis + StringDecoder.decode(new byte[]{}, new byte[]{}) + index);

        // The step index is captured here so that runPreload can store it as the new count when
        // the delayed task fires.
        ThreadHelper.postMainDelayed(() -> runPreload(config, finalPositionType, index), delayMillis);

        // The type stays in-flight until runPreload removes it.
        inFlightPositions.add(finalPositionType);
    }

    /**
     * Runs when a delayed retry fires: it re-checks the cache, then goes through preloadPosition,
     * which reloads the config before loading.
     */
    private void runPreload(HighEcpmPositionConfigItem config, String positionType, int count) {
        String err = logTag;
        AppLog.debug(err, StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the pool was refilled while this task waited, the backoff is cleared and no load is
        // started.
        if (hasEnoughCache(config)) {
            AppLog.debug(err, StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            resetCount(positionType);
            inFlightPositions.remove(positionType);
            return;
        }
        // Stores the step index so that a further failure advances the delay.
        setCount(positionType, count);
        inFlightPositions.remove(positionType);
        preloadPosition(positionType);
    }

    /**
     * Loads one position outside the batch run. It uses the cached config unless that config has
     * expired, and it does nothing unless PreLoadManager reports ready.
     */
    public void preloadPosition(String positionType) {
        if (!PreLoadManager.getInstance().isReady()) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType);
        fetchConfig(new AdCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onError(String msg) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                // An empty or missing item list means nothing is configured, so no load is
                // attempted.
                if (items == null || items.isEmpty()) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first item whose type string matches is used; the return below ends the
                // search whether or not a load was started.
                for (HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!isCacheSufficient(item)) {
                            startPreload(item);
                        } else {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                }
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    // ================= 启动预加载 =================

    public void startPreloadAll(int count) {
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // compareAndSet leaves the flag unchanged if a batch is already marked running.
        running.compareAndSet(false, true);
        fetchConfig(new AdCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) { setPendingItems(items); drainPendingFor(count); }
            @Override
            public void onError(String msg) { AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg); running.compareAndSet(true, false); }
        });
    }

    // ================= Pending 列表控制 =================

    private void drainPendingFor(int batchSize) {

        // Nothing to load: the batch ends at once and PreLoadManager.startPush is called.
        if (pendingItems == null || pendingItems.isEmpty()) {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            running.compareAndSet(true, false);
            PreLoadManager.getInstance().startPush();
            return;
        }
        // Items removed from the queue here are those whose pool already has enough ads, so they
        // are never loaded in this batch.
        List<HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        for (HighEcpmPositionConfigItem cfg : pendingItems) {
            if (hasEnoughCache(cfg)) {
                toRemove.add(cfg);
            }
        }
        pendingItems.removeAll(toRemove);

        // Every item was already stocked, so the batch finishes as in the empty case.
        if (pendingItems.isEmpty()) {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreLoadManager.getInstance().startPush();
            running.compareAndSet(true, false);
            return;
        }

        // Starts at most batchSize loads in parallel. Each finished load then pulls the next
        // queued item through continuePreload, so the number of active loads stays near this
        // bound.
        int batchCount = Math.min(batchSize, pendingItems.size());

        for (int i = 0; i < batchCount; i++) {
            // One loadPositionAd call may use up several queued items, because a busy type is
            // dropped and preloadNext moves on to the next item recursively; this check stops the
            // loop once the queue runs out.
            if (pendingItems.isEmpty()) return;
            // The head is taken every time because loadPositionAd removes the item it was given on
            // both of its paths.
            HighEcpmPositionConfigItem cfg = pendingItems.get(0);
            loadPositionAd(cfg);
        }
    }

    // ================= 本地缓存预加载 =================

    private void loadPositionAd(HighEcpmPositionConfigItem config) {

        String positionType = String.valueOf(config.getAdPositionType());
        String poolId = config.getAdPoolId();

        // A type already loading is dropped from this batch rather than requeued, and the chain
        // moves on to the next item.
        if (isLoading(positionType)) {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
            pendingItems.remove(config);
            preloadNext();
            return;
        }

        TextHolder loaderInfo = new TextHolder(poolId);
        // Batch loads pass a fresh AdContainerParams, while startItemPreload passes null.
        AdPositionController controller = new AdPositionController(AdSdkManager.getApplication(), loaderInfo, new AdContainerParams());
        controller.addObserver(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                clearLoading(positionType);
                // Frees a batch slot before the ad is dispatched, so the next queued item starts
                // loading right away.
                continuePreload();
                dispatchAd(controller.getLoaderInfo(), config.getAdPositionType());
                // true resets the backoff, so the follow-up reload waits minDuration, or none is
                // scheduled if the cache is now full.
                scheduleLoadFor(true, positionType, config);
            }
            @Override
            public void onAdFailed(String msg) {
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                clearLoading(positionType);
                continuePreload();

                // After a failure a retry is scheduled only if the item has regular or bid ad
                // configs; otherwise the position is left until the next batch or manual request.
                List<PositionConfigItem> configs = config.getAdConfig();
                List<PositionConfigItem> bidConfigs = config.getBidConfigs();
                boolean hasConfig = ((configs != null && !configs.isEmpty()) ||
                        (bidConfigs != null && !bidConfigs.isEmpty()));
                if (hasConfig) {
                    scheduleLoadFor(false, positionType, config);
                }
            }
        });
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
        controller.setLogTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);

        // Starts the request; the observer above receives its outcome.
        controller.applyHighEcpmItem(config, requestTimeMs, lastFetchTime);

        // The item is removed from the queue and the type is marked loading only after the request
        // has been issued.
        pendingItems.remove(config);
        markLoading(positionType);
    }

    private void continuePreload() { preloadNext();}

    /**
     * Advances the batch chain: it loads the next queued item, or ends the batch once the queue is
     * empty and no load is outstanding.
     */
    private void preloadNext() {
        if (!pendingItems.isEmpty()) {
            loadPositionAd(pendingItems.get(0));
            return;
        }

        // While other loads are still running, the batch is ended later by whichever of them
        // finishes last.
        if (!hasLoadingPositions()) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            running.compareAndSet(true, false);
            PreLoadManager.getInstance().startPush();
        }
    }

    // ================= 展示层派发 =================

    private void dispatchAd(AdPositionConfig ad, int adPositionType) { notifyListeners(ad, adPositionType); }

    // ================= 手动请求预加载 =================

    public void requestPreload(String positionType, String reason) {

        // Manual requests are ignored during a batch run, since the batch will cover this
        // position.
        if (running.get()) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // A delayed retry is already pending for this type.
        if (inFlightPositions.contains(positionType)) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Looks in the cached config only; a null result means the config is missing, expired or
        // has no such position.
        HighEcpmPositionConfigItem config = findItemByPosition(positionType);
        // Either an unusable config or a low cache leads to a refresh, which always fetches the
        // config from the network before loading.
        if (config == null || !hasEnoughCache(config)) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            HighEcpmPreloadManager.getInstance().refreshPosition(positionType);
        }
    }

    /**
     * Returns the first item of either pool whose type string equals positionType, or null.
     */
    private HighEcpmPositionConfigItem findItemByPosition(String positionType) {
        HighEcpmPositionConfigBean config = AdCacheStore.loadHighEcpmPositionConfig();
        // isConfigExpired treats null as expired, so collectItems never receives a null config
        // here.
        if (isConfigExpired(config)) return null;
        List<HighEcpmPositionConfigItem> items = collectItems(config);
        for (HighEcpmPositionConfigItem item : items) {
            if (String.valueOf(item.getAdPositionType()).equals(positionType)) {
                return item;
            }
        }
        return null;
    }

    // ================= 配置管理 =================

    public boolean removeListener(AdEventCallback<AdSourceInfo> l) {
        return listeners.remove(l);
    }

    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        // The config is stale once more than 43200000 ms (12 hours) have passed since the last
        // successful network fetch, or when there is none.
        return System.currentTimeMillis() - lastUpdateTime > 43200000L || config == null;
    }

    /**
     * Uses the cached config when it is still fresh and fetches it from the network otherwise,
     * falling back to any cached copy if the fetch fails.
     */
    private void fetchConfig(AdCallback<List<HighEcpmPositionConfigItem>> callback) {
        requestTimeMs = System.currentTimeMillis();

        // Loaded before the request so that the error path can fall back to it.
        HighEcpmPositionConfigBean cached = AdCacheStore.loadHighEcpmPositionConfig();
        if (isConfigExpired(cached)) {
            AdPositionConfigLoader.getInstance(AdSdkManager.getApplication())
                    .fetchHighEcpmConfig(new AdCallback<HighEcpmPositionConfigBean>() {
                        @Override
                        public void onSuccess(HighEcpmPositionConfigBean config) {
                            setLastUpdateTime(System.currentTimeMillis());
                            setLastFetchTime(System.currentTimeMillis());
                            BottomAdPoolManager.getInstance().updateHighEcpmConfig(config);
                            // The callback runs before the new config is saved to the cache.
                            callback.onSuccess(collectItems(config));
                            AdCacheStore.saveHighEcpmPositionConfig(config);
                        }
                        @Override
                        public void onError(String msg) {
                            // A failed fetch updates only lastFetchTime, not lastUpdateTime, so
                            // the cache stays expired and the next call tries the network again.
                            setLastFetchTime(System.currentTimeMillis());
                            ErrorReport report = new ErrorReport();
                            report.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            report.errorMessage = msg;
                            AdStatReporter.reportObject(report);
                            // Falling back to an expired cached copy is still reported as success;
                            // the caller gets onError only when no cached copy exists.
                            if (cached != null) {
                                BottomAdPoolManager.getInstance().updateHighEcpmConfig(cached);
                                callback.onSuccess(collectItems(cached));
                            } else {
                                callback.onError(msg);
                            }
                        }
                    });
        } else {
            // Cache hit: no network request is made, but the config is still pushed to
            // BottomAdPoolManager.
            lastFetchTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().updateHighEcpmConfig(cached);
            callback.onSuccess(collectItems(cached));
        }
    }

    /**
     * Works like fetchConfig but always requests the config from the network, whatever the cache
     * age.
     */
    public void requestConfig(AdCallback<List<HighEcpmPositionConfigItem>> callback) {
        requestTimeMs = System.currentTimeMillis();

        HighEcpmPositionConfigBean cached = AdCacheStore.loadHighEcpmPositionConfig();
        AdPositionConfigLoader.getInstance(AdSdkManager.getApplication())
                .fetchHighEcpmConfig(new AdCallback<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean config) {
                        setLastUpdateTime(System.currentTimeMillis());
                        setLastFetchTime(System.currentTimeMillis());
                        BottomAdPoolManager.getInstance().updateHighEcpmConfig(config);
                        callback.onSuccess(collectItems(config));
                        AdCacheStore.saveHighEcpmPositionConfig(config);
                    }
                    @Override
                    public void onError(String msg) {
                        setLastFetchTime(System.currentTimeMillis());
                        ErrorReport report = new ErrorReport();
                        report.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        report.errorMessage = msg;
                        AdStatReporter.reportObject(report);
                        if (cached != null) {
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            BottomAdPoolManager.getInstance().updateHighEcpmConfig(cached);
                            callback.onSuccess(collectItems(cached));
                        } else {
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            callback.onError(msg);
                        }
                    }
                });
    }

    /**
     * Refreshes the config from the network, then loads the matching position if its pool is below
     * minCacheCount.
     */
    public void refreshPosition(String positionType) {
        final String targetType = positionType;
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + targetType);
        requestConfig(new AdCallback<List<HighEcpmPositionConfigItem>>() {
                    @Override
                    public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                        if (items == null || items.isEmpty()) {
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + targetType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        for (HighEcpmPositionConfigItem item : items) {
                            if (targetType.equals(String.valueOf(item.getAdPositionType()))) {
                                // Same matching rule as preloadPosition: the first item with this
                                // type decides the outcome.
                                if (!isCacheSufficient(item)) {
                                    startPreload(item);
                                } else {
                                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + targetType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                return;
                            }
                        }
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + targetType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    @Override
                    public void onError(String msg) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }
                });
    }

    // ================= 核心对外 API：启动/事件 =================

    private void startPreload(HighEcpmPositionConfigItem config) {
        startItemPreload(config);
    }

    /**
     * Returns false only when the pool entry for the config's ad position type lists acId among
     * its position ids; every other case returns true.
     */
    public boolean shouldPreloadAlgorithm(String acId, PositionConfigBean config) {
        AdStrategyConfig adConfig = AdCacheStore.loadAdConfig();
        // With no position config or no high pool list configured, preloading stays on by default.
        if (config == null ||
                null == adConfig || null == adConfig.highPoolConfigList ||
                adConfig.highPoolConfigList.size() == 0) {
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            //未配置时，走默认逻辑
            return true;
        }

        // The pool list is assembled into a log message only in debug builds.
        if (AdSdkManager.isDebug()) {
            StringBuilder poolConfigsLog = new StringBuilder();
            poolConfigsLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            for (AdStrategyConfig.PoolConfig pool : adConfig.highPoolConfigList) {
                poolConfigsLog.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(pool.adType).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (pool.positionIds != null) {
                    for (String id : pool.positionIds) {
                        poolConfigsLog.append(id).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                poolConfigsLog.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLog.debug(logTag, poolConfigsLog.toString());
        }

        int acIdJudge = config.getAdPositionType();


        // Only the first pool whose adType matches is considered.
        for (AdStrategyConfig.PoolConfig poolConfig : adConfig.highPoolConfigList) {
            int poolAcId = poolConfig.adType;

            if (acIdJudge == poolAcId) {
                // A matching pool with no position ids allows preloading for every acId.
                if (poolConfig.positionIds == null || poolConfig.positionIds.isEmpty()) {
                    AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + acIdJudge + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                } else {
                    // Example: positionIds ["a", "b"] with acId "a" returns false, and acId "c"
                    // returns true.
                    boolean doPreload = !poolConfig.positionIds.contains(acId);
                    AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + acId + StringDecoder.decode(new byte[]{}, new byte[]{}) + acIdJudge + StringDecoder.decode(new byte[]{}, new byte[]{}) + doPreload);
                    return doPreload;
                }
            }
        }
        // No pool matches the type, so preloading is allowed.
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + acIdJudge + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    private boolean isCacheSufficient(HighEcpmPositionConfigItem config) {
        return hasEnoughCache(config);
    }

    /**
     * Loads a single position outside the batch chain. Unlike loadPositionAd it does not touch the
     * pending queue, does not start the next item, and retries after any failure.
     */
    private void startItemPreload(HighEcpmPositionConfigItem config) {
        String positionType = String.valueOf(config.getAdPositionType());
        String poolId = config.getAdPoolId();
        TextHolder loaderInfo = new TextHolder(poolId);

        // Skipped outright if the type is already loading; scheduleLoadFor from that load will
        // handle the follow-up.
        if (isLoading(positionType)) {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
            return;
        }

        AdPositionController controller = new AdPositionController(AdSdkManager.getApplication(), loaderInfo, null);
        controller.addObserver(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                clearLoading(positionType);
                dispatchAd(controller.getLoaderInfo(), config.getAdPositionType());
                // true restarts the backoff at step 1 after a successful load.
                scheduleLoadFor(true, positionType, config);
            }

            @Override
            public void onAdFailed(String msg) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                clearLoading(positionType);
                // false keeps the current step, so repeated failures wait longer each time, up to
                // maxDuration.
                scheduleLoadFor(false, positionType, config);
            }
        });
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
        controller.applyHighEcpmItem(config, requestTimeMs, lastFetchTime);

        // Marked only after the request has been issued, as in loadPositionAd.
        markLoading(positionType);
    }
}
