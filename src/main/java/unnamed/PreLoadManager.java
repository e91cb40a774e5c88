/*
 * Drives ad preloading through one shared instance. fetchPreloadConfig asks the config loader for
 * a preload list, then preloadAds starts up to adLoadQueueSize loads, and each load's completion
 * callback starts the next pending entry, so about that many chains run side by side. A key set
 * guarded by a read-write lock records positions with a load in flight, so loadNextAd and
 * requestAd skip keys already loading. When automatic mode is on and no started load is
 * outstanding, startFetch hands off to the high-eCPM preload manager. Compare-and-set flags stop a
 * second caller from starting the config fetch, that hand-off or the bottom-ad push while the
 * matching flag is set.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理
 */
public class PreLoadManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Keys of positions with a load in flight, read and written only under positionLock;
     * loadNextAd and requestAd share it, so a key marked by one is skipped by the other.
     */
    private final Set<String> pendingPositions = new HashSet<>();
    /**
     * Config entries that loadNextAd has started loading and whose callback has not yet fired;
     * ensureAdsLoaded waits for this list to be empty before handing off.
     */
    private final List<PreLoadBean.AdConfigBean> loadedAds = new CopyOnWriteArrayList<>();
    private final ReadWriteLock positionLock = new ReentrantReadWriteLock();
    /**
     * Set by the first startFetch; nothing in this class clears it.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Set while a config fetch and its preload are running; cleared only on fetch error or when
     * the SDK is not ready in preloadAds.
     */
    private final AtomicBoolean preloading = new AtomicBoolean(false);
    /**
     * Set by the first startPush; nothing in this class clears it.
     */
    private final AtomicBoolean pushing = new AtomicBoolean(false);
    /**
     * Upper bound on parallel preload chains: 3 until preloadAds overwrites it from the config,
     * and also the count passed to the high-eCPM manager.
     */
    private int adLoadQueueSize = 3;

    public static PreLoadManager getInstance() {
        return PreLoadManager.SingletonHolder.getInstance();
    }

    /**
     * 加载列表中第一个广告
     *
     * @param positions  待加载列表相关信息
     * @param autoAdvert 是否自动加载
     */
    private void loadFirstAd(List<PreLoadBean.AdConfigBean> positions, final boolean autoAdvert) {
        // An empty list ends this chain with no further work.
        if (!positions.isEmpty()) {
            // Always the head, because loadNextAd removes each entry it handles, so index 0 is the
            // next unhandled config.
            loadNextAd(positions, positions.get(0), autoAdvert);
        }
    }

    /**
     * 触发广告预加载
     */
    public void preloadAll() {
        // Automatic mode, so an empty or finished preload goes on to startFetch.
        fetchPreloadConfig(true);
    }

    /**
     * 获取预加载配置并预加载广告
     *
     * @param autoAdvert 是否自动加载
     */
    public void fetchPreloadConfig(boolean autoAdvert) {
        // Only one fetch may run; a call while the flag is set only logs a warning.
        if (preloading.compareAndSet(false, true)) {
            AdTracker.logStart();
            AdPositionConfigLoader.getInstance(AdSdkManager.getApplication()).fetchPreLoadConfig(new AdCallback<PreLoadBean>() {
                @Override
                public void onSuccess(PreLoadBean result) {
                    //预加载
                    preloadAds(result, autoAdvert);
                }

                @Override
                public void onError(String error) {
                    // Clearing the flag lets a later call try the fetch again.
                    preloading.set(false);
                }
            });
        } else {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void preloadAd(AdChainNode config) {
        // With autoPush true, requestAd loads only when the position config reports an empty cache
        // or no config is found.
        requestAd(config, true);
    }

    /**
     * 直接触发自动加载
     */
    public void fetchNow() {
        startFetch();
    }

    /**
     * 对已缓存的广告位设置自动竞价信息
     *
     * @param adController 广告位控制器
     */
    public void loadAutoBidding(AdPositionController adController) {
        // Returns without effect on a null controller, a missing position config, or a config that
        // declines auto bidding.
        if (adController == null) {
            return;
        }
        String positionId = adController.getPositionId();
        PositionConfigBean positionConfigBean = AdCacheStore.getPositionConfig(positionId);
        if (positionConfigBean != null) {
            if (!positionConfigBean.isCacheNotEmptyAutoBidding()) {
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            //获取缓存的信息
            AdLoader adLoader = AdLoaderPool.getTrackerFactory().obtainLoader(adController.getTypeId(), adController.getPositionId(), adController.getAdPosId(), false);
            if (adLoader == null) {
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                adLoader = AdLoaderPool.getReporterFactory().getCached(adController.getAdPosKey());
                if (adLoader != null) {
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            //adLoader是空的话就说明没有缓存，不用设置信息
            if (adLoader == null) {
                return;
            }
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdInfo().getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getToken() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice());
            // The bidding values are copied from the found loader into an AutoBiddingInfo set on a
            // copy of the controller, not on the controller passed in.
            AdPositionController newInstance = AdPositionController.copyInstance(adController);
            AutoBiddingInfo positionConfig = new AutoBiddingInfo();
            positionConfig.setToken(adLoader.getToken());
            positionConfig.setTitle(adLoader.getAdInfo().getTitle());
            positionConfig.setPrice(adLoader.getPrice());
            positionConfig.setSourceName(adLoader.getSourceName());
            positionConfig.setTimestamp(adLoader.getTimestamp());
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPrice());
            newInstance.setPositionConfig(positionConfig);
        }
    }

    /**
     * 预加载广告
     */
    private void preloadAds(final PreLoadBean result, final boolean autoAdvert) {
        // If the SDK is not ready, the flag is cleared so a later fetch can start over.
        if (!AdSdkManager.isReady()) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            preloading.set(false);
            return;
        }

        // The server's queue size replaces the default and also sets how many ads startFetch later
        // asks for.
        adLoadQueueSize = result.adLoadQueueSize;
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoadQueueSize);

        //要加载的广告key列表
        List<PreLoadBean.AdConfigBean> positions = result.positionList;
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positions.toString());

        // With nothing to preload, ensureAdsLoaded decides at once whether to hand off.
        if (positions.isEmpty()) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ensureAdsLoaded(autoAdvert);
            return;
        }
        // Chains started = min(queue size, list size): size 3 with 5 positions starts three, with
        // 2 positions starts two.
        int loadCount = adLoadQueueSize;
        if (positions.size() < loadCount) {
            loadCount = positions.size();
        }
        //遍历加载广告
        for (int i = 0; i < loadCount; ++i) {
            // One loadNextAd call can consume several cached or loading entries by recursing, so
            // the list may empty before the loop ends; hence the break.
            if (!positions.isEmpty()) {
                loadNextAd(positions, positions.get(0), autoAdvert);
            } else {
                break;
            }
        }
    }

    /**
     * 加载列表中下一个广告
     *
     * @param positions  待加载列表
     * @param config     当前广告
     * @param autoAdvert 是否自动加载
     */
    private void loadNextAd(final List<PreLoadBean.AdConfigBean> positions, final PreLoadBean.AdConfigBean config, final boolean autoAdvert) {
        // The in-flight key is vAdPosId when non-empty, otherwise adPosId; e.g. adPosId "a" with
        // an empty vAdPosId gives key "a".
        String positionId = config.adPosId;
        String realPositionId = config.vAdPosId;
        final String keyForLoadingPositions = TextUtils.isEmpty(realPositionId) ? positionId : realPositionId;
        //先判断当前广告缓存里面有没有
        boolean positionHavCache = AdLoaderPool.getReporterFactory().contains(keyForLoadingPositions);
        // A cached position is dropped and the new head is tried without starting a load; a run of
        // cached entries recurses once per entry.
        if (positionHavCache) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId);
            //移除已经缓存的位置
            positions.remove(config);
            //加载下一个
            loadFirstAd(positions, autoAdvert);
            return;
        }

        //判断如果正在加载，加载下一个
        if (isPositionLoading(keyForLoadingPositions)) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId);
            //移除正在加载的位置
            positions.remove(config);
            //加载下一个
            loadFirstAd(positions, autoAdvert);
        } else {
            //标记该广告位为正在加载
            addLoadingPosition(keyForLoadingPositions);
            AdPositionController helper = new AdPositionController(AdSdkManager.getApplication(), new TextHolder(positionId), new AdContainerParams(), new EmptyAdListener() {

                @Override
                public void onAdFailed(String errorMsg) {
                    // On failure the key and entry are cleared first, so the following
                    // ensureAdsLoaded sees the updated list; then the next head continues this
                    // chain.
                    super.onAdFailed(errorMsg);
                    //标记该广告位加载结束
                    removeLoadingPosition(keyForLoadingPositions);
                    loadedAds.remove(config);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.toString());
                    //加载下一个
                    loadFirstAd(positions, autoAdvert);
                    //尝试预加载
                    PreLoadManager.this.ensureAdsLoaded(autoAdvert);
                }

                @Override
                public void onAdLoaded() {
                    // Success is handled exactly like failure: clear the key, drop the entry,
                    // continue the chain, then check for hand-off.
                    super.onAdLoaded();
                    //标记该广告位加载结束
                    removeLoadingPosition(keyForLoadingPositions);
                    loadedAds.remove(config);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.toString());
                    //加载下一个
                    loadFirstAd(positions, autoAdvert);
                    //尝试预加载
                    PreLoadManager.this.ensureAdsLoaded(autoAdvert);
                }
            });
            if (!TextUtils.isEmpty(realPositionId)) {
                helper.requestLoad();
            } else {
                helper.requestLoad();
            }
            //从待加载列表移除
            positions.remove(config);
            //添加到当前加载的广告列表中
            loadedAds.add(config);
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPositionId);
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedAds.toString());
        }
    }

    /**
     * 确保广告已加载好，没有就加载
     */
    private void ensureAdsLoaded(boolean autoAdvert) {
        // Automatic mode with nothing outstanding calls startFetch; non-automatic mode only logs;
        // automatic mode with loads outstanding logs and leaves the hand-off to a later callback.
        if (autoAdvert && loadedAds.isEmpty()) {
            startFetch();
        } else if (!autoAdvert) {
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isPreloading() {
        return preloading.get();
    }

    /**
     * The read lock lets several checks run together while excluding add and remove.
     */
    private boolean isPositionLoading(String positionKey) {
        try {
            positionLock.readLock().lock();
            return pendingPositions.contains(positionKey);
        } finally {
            positionLock.readLock().unlock();
        }
    }

    /**
     * Write lock so an add never overlaps a check or a removal.
     */
    private void addLoadingPosition(String positionKey) {
        positionLock.writeLock().lock();
        try {
            pendingPositions.add(positionKey);
        } finally {
            positionLock.writeLock().unlock();
        }
    }

    /**
     * Called from load callbacks, so the write lock keeps the removal apart from the checks in
     * loadNextAd and requestAd.
     */
    private void removeLoadingPosition(String positionKey) {
        positionLock.writeLock().lock();
        try {
            pendingPositions.remove(positionKey);
        } finally {
            positionLock.writeLock().unlock();
        }
    }

    /**
     * Returns the same preloading flag as isPreloading.
     */
    public boolean isReady() {
        return preloading.get();
    }

    public boolean isFetching() {
        return fetching.get();
    }

    private void startFetch() {
        // Only the first call hands off; later calls do nothing while the flag stays set.
        if (fetching.compareAndSet(false, true)) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            HighEcpmPreloadManager.getInstance().startPreloadAll(adLoadQueueSize);
        }
    }

    public void startPush() {
        // Only the first call starts the bottom-ad load; later calls do nothing while the flag
        // stays set.
        if (pushing.compareAndSet(false, true)) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BottomAdPoolManager.getInstance().loadBottomAds();
        }
    }

    /**
     * 请求广告位广告
     *
     * @param config   广告节点
     * @param autoPush 是否自动推送
     */
    public void requestAd(AdChainNode config, boolean autoPush) {
        // A null node only logs a warning.
        if (config == null) {
            AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String positionId = config.getPositionId();
        final String positionKey = config.adKey;
        // With autoPush, a found position config lets the request proceed only if
        // isCacheEmptyAutoPush is true and the node is empty; with no config found the request
        // proceeds. Without autoPush it always proceeds.
        if (autoPush) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            PositionConfigBean positionConfigBean = AdCacheStore.getPositionConfig(positionId);
            if (positionConfigBean != null) {
                if (!positionConfigBean.isCacheEmptyAutoPush()) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!config.isEmpty()) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            } else {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //正在加载则不重复请求
        if (isPositionLoading(positionKey)) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            addLoadingPosition(positionKey);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + config.logName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdPositionController controller = config.getAdConfig();
            // The observer goes on a copy, and it clears the key whether the load fails or
            // succeeds.
            AdPositionController newController = AdPositionController.copyInstance(controller);
            newController.addObserver(new EmptyAdListener() {
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    removeLoadingPosition(positionKey);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingPosition(positionKey);
                }
            });
            // Either branch gives the same choice: autoPush resets the load flags, otherwise the
            // ad is reloaded.
            if (!TextUtils.isEmpty(controller.getAdPosId())) {
                if (autoPush) {
                    newController.resetLoadFlags();
                } else {
                    newController.reloadAd();
                }
            } else if (autoPush) {
                newController.resetLoadFlags();
            } else {
                newController.reloadAd();
            }
        }
    }

    /**
     * INSTANCE is built when the holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        private final static PreLoadManager INSTANCE = new PreLoadManager();

        private SingletonHolder() {
        }

        public static PreLoadManager getInstance() {
            return INSTANCE;
        }
    }
}
