package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告位管理器类
 * 负责管理和控制广告位的加载、展示、状态等
 */
public class AdPositionController {

    /**
     * 默认标签（已废弃）
     */
    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 控制位标志常量定义
    private static final int FLAG_1 = 1;

    private static final int FLAG_2048 = 2048;

    private static final int FLAG_4 = 4;

    private static final int FLAG_8 = 8;

    private static final int FLAG_32 = 32;

    private static final int FLAG_64 = 64;

    private static final int FLAG_128 = 128;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_EXPIRED = 256;

    public static long defaultTimeoutMillis = 5000L;

    /**
     * 广告位ID
     */
    private final String positionId;

    /**
     * 广告加载器链的头部节点
     */
    private AdChainNode adNodeHead;

    private TextHolder adConfig;

    private final AdPositionLoader2 adEventReporter;
    /**
     * 存储每个key对应的状态
     */
    private final Map<String, PlaybackState> loaderCache = new ConcurrentHashMap<>();
    /**
     * 上下文
     */
    private Context appContext;

    private AdRegistry adConfig2;

    private int adPositionType;
    /**
     * 监听器列表
     */
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    private boolean isRequesting;

    private CompositeAdListener adListener;

    private AdCallback adListener2;

    private AdInfo5 adCallback;

    private AdRequestListener adListener3;

    private String logTag;

    /**
     * 状态标志位
     */
    private int loadCount = 0;

    private String adPosId;
    private String requestId;

    private boolean hasLoadedAd = false;

    private AdLoader pendingLoader = null;

    private final String slotId;
    public String adUnitId;

    private AdLoader cachedLoader;

    private StringBuilder debugLog;

    private long expireTime;

    private long expireTime2;

    private long recordTime;

    private boolean stateFlag;

    private AdFilter adFilter;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final Handler handler;

    public static AdPositionLoader2 getCacheManager(AdPositionController ii) {
        return ii.adEventReporter;
    }

    public static AdChainNode getLoaderChain(AdPositionController ii) {
        return ii.adNodeHead;
    }

    public static String getSlotId(AdPositionController ii) {
        return ii.slotId;
    }

    public static AdLoader getLoader(AdPositionController ii) {
        return ii.cachedLoader;
    }

    public static String getOverridePositionId(AdPositionController ii) {
        return ii.adPosId;
    }

    public static void applyTag(AdPositionController ii, String s) {
        ii.reportStatus(s);
    }

    private void scheduleStateCheck() {
        ThreadHelper.postToMain(() -> notifyLoadResult());
    }

    public volatile boolean destroyed2;

    /**
     * 请求加载广告
     */
    public void requestLoad() {
        resetPendingCount();
        addFlags(2);      // 设置加载中的标志
        startRequest();
    }

    /**
     * 获取 eCPM
     */
    public Double getEcpm() {
        if (adCallback == null) return null;
        return adCallback.getPrice();
    }

    /**
     * 添加监听器
     */
    public void addListener(AdListener listener) {
        listeners.add(listener);
    }

    /**
     * 请求加载缓存广告
     */
    public void requestLoadCached() {
        resetPendingCount();
        addFlags(2);      // 设置加载中的标志
        addFlags(FLAG_128); // 设置缓存标志
        startRequest();
    }

    // ======== 状态查询方法 ========
    /**
     * 判断 key 对应的状态是否启用
     */
    public boolean isKeyReady(String key) {
        return getBucket(key).isEnabled();
    }

    /**
     * 获取广告位ID
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 获取 TAG
     */
    public String getUserTag() {
        return logTag;
    }

    /**
     * 请求加载全部广告
     */
    public void requestLoadFull() {
        resetPendingCount();
        addFlags(FLAG_2048);
        addFlags(2);
        startRequest();
    }

    public void init() {
        Logger2.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetPendingCount();
        addFlags(FLAG_1);
        startRequest();
    }

    /**
     * 判断竞价广告的 eCPM 是否低于限价
     */
    public boolean isPriceBelowLimit(PositionConfigBean bean, AdLoader loader) {
        if (loader == null || !loader.isBidding()) {
            return false;
        }

        if (bean == null) {
            bean = AdCacheStore.getPositionConfig(positionId);
        }

        double bidEcpmLimit = -1;
        if (bean != null) {
            bidEcpmLimit = bean.getBidEcpmLimit();
        }

        Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        bidEcpmLimit);

        if (loader.getEcpm() < bidEcpmLimit) {
            return true;
        }

        return false;
    }

    /**
     * 延迟加载广告
     */
    public void requestLoadDeferred() {
        resetPendingCount();
        addFlags(FLAG_EXPIRED);
        addFlags(2);
        startRequest();
    }

    /**
     * 追加日志
     */
    public String appendLog(String text) {
        // 仅调试模式下记录日志
        if (!AppEnv.isDebug()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // 首次追加，则先创建日志对象
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }

        debugLog.append(text);
        debugLog.append("\n");
        return debugLog.toString();
    }

    public boolean isInitialized() {
        return hasFlag(FLAG_1);
    }

    public String getAdPosKey() {
        if (TextUtils.isEmpty(adPosId)) {
            return positionId;
        }
        return adPosId;
    }

    /**
     * 获取待处理的加载器
     */
    public AdLoader getPendingLoader() {
        return pendingLoader;
    }

    /**
     * 获取广告加载器
     */
    public AdLoader getCurrentLoader() {
        AdLoader adLoader = null;
        if (adNodeHead != null) {
            adLoader = adNodeHead.peekLoader();
        }

        if (adLoader != null) {
            Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdType() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isFromCache() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getEcpm() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.isBidding() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getExtraInfo() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adNodeHead.getSummary());
        }

        if (hasLoadedAd && (adLoader == null || adLoader.isShown())) {
            adLoader = selectBestLoader();
        }

        return adLoader;
    }

    public String getRequestId() {
        return Integer.toBinaryString(loadCount);
    }

    @Deprecated
    public void showDebugToast() {

        if (AppEnv.isDebug()) {
            Toast.makeText(appContext, StringDecoder.decode(
                    new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        AdCallback callback = adListener2;
        adEventReporter.reportError(callback != null ? callback.getIdentifier() : null);
    }

    /**
     * 判断广告位是否已经缓存
     */
    public boolean isCached() {
        return hasFlag(FLAG_128);
    }

    /**
     * 判断广告位是否有可用的广告加载器
     */
    public boolean hasReadyLoader() {
        return getCurrentLoader() != null && getCurrentLoader().isReady();
    }

    /**
     * 存储 Loader
     */
    public void saveLoader(String key, AdLoader loader) {
        getStats2().putLoader(key, loader);
    }

    /**
     * 判断当前 Loader是否可用
     */
    public boolean isLoaderAccepted(AdLoader loader) {
        if (adNodeHead != null) {
            return adNodeHead.isHeadLoader(loader);
        }
        return false;
    }

    /**
     * 创建复合事件监听者
     */
    public void addObserver(AdListener listener) {
        adListener = new CompositeAdListener(listener, listeners) {
            private void notifyEmpty() {
                AdPositionLoader2 manager = AdPositionController.getCacheManager(AdPositionController.this);
                manager.onAdEmpty(AdPositionController.this,
                        AdPositionController.this.getCurrentLoader());
            }
            @Override
            public void onAdShow() {
                AdTracker.logInfo(AdPositionController.positionIdOf(AdPositionController.this));

                ThreadHelper.postToMain(() -> notifyEmpty());

                super.onAdShow();
            }

            @Override
            public void markShown(AdError2 error) {
                AdTracker.logExtraInfo(AdPositionController.positionIdOf(AdPositionController.this), error);
                AdPositionController.handleEvent(AdPositionController.this, error);
                super.markShown(error);
            }

            @Override
            public void onAdClosed() {
                AdPositionController.setRequesting(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                Logger2.debug(AdPositionController.getTag(AdPositionController.this), AdPositionController.this +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (AdPositionController.this.isInitialized()) {
                    AdTracker.logAdEvent(AdPositionController.positionIdOf(AdPositionController.this), s);
                }

                AdPositionController.runPendingInit(AdPositionController.this);

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
                    AdPositionController.this.destroyed2 = true;
                }
                super.onAdFailed(s);
            }

            @Override
            public void onAdLoaded() {
                AdLoader adLoaderTemp = AdPositionController.this.getCurrentLoader();
                Logger2.debug(AdPositionController.getTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (adLoaderTemp != null ? adLoaderTemp.getStatusCode() : -1));

                if (AdPositionController.this.isPriceBelowLimit(null, adLoaderTemp)) {
                    onAdFailed(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    return;
                }

                if (AdPositionController.this.isInitialized()) {
                    AdTracker.logAdOnce(AdPositionController.positionIdOf(AdPositionController.this),
                            AdPositionController.this.getCurrentLoader());
                }

                AdPositionController.runPendingInit(AdPositionController.this);

                super.onAdLoaded();

                if (AdPositionController.this.isFinished() && adLoaderTemp != null &&
                        !adLoaderTemp.isShown() && !adLoaderTemp.isFromCache() && adLoaderTemp.getCacheLimit() != 0) {
                    if (AdPositionController.this.isFlag64Set()) {
                        AdLoaderPool.getLogBuilderFactory().cacheLoader(AdPositionController.this.adUnitId, adLoaderTemp);
                    } else {
                        AdLoaderPool.getReporterFactory().storeLoader(AdPositionController.this.adUnitId, adLoaderTemp);
                    }
                }
            }
        };
    }

    public PlaybackState getBucket(String key) {
        PlaybackState ili;
        if (loaderCache.containsKey(key)) {
            ili = loaderCache.get(key);
        } else {
            ili = new PlaybackState();
            ili.setEnabled(AdConfigManager.getInstance().shouldShowAd(positionId));
            loaderCache.put(key, ili);
        }

        return ili;
    }

    public void show2(Activity activity, AdCallback adListener) {
        showInternal(activity, -1, adListener);
    }

    /**
     * 设置高eCPM配置
     */
    public void applyHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
                                  long timeout, long timeout1) {
        resetPendingCount();
        addFlags(FLAG_64);
        this.highEcpmItem = item;
        this.expireTime = timeout;
        this.expireTime2 = timeout1;
        startRequest();
    }

    /**
     * 获取 Listener
     */
    public AdEventListener2 getListener() {
        return adListener;
    }

    /**
     * 设置过滤器
     */
    public void setFilter(AdFilter filter) {
        resetPendingCount();
        this.adFilter = filter;
        addFlags(FLAG_1024);
        startRequest();
    }

    /**
     * 判断是否全部的 Ad 都加载好了
     */
    public boolean isAllLoaded() {
        if (adNodeHead == null) {
            return true;
        }

        AdChainNode head2 = adNodeHead;
        do {
            if (head2 != null && head2.isAllReady()) {
                head2 = head2.getParent();
            } else {
                return false;
            }
        } while (head2 != null);

        return true;
    }

    /**
     * 获取加载器链的长度
     */
    public int getChainLength() {
        AdChainNode node = adNodeHead;
        if (node instanceof WrapperChainNode) {
            node = ((WrapperChainNode) node).getInnerNode();
        }
        int count = 0;
        while (node != null) {
            node = node.getParent();
            count++;
        }
        return count;
    }

    /**
     * 获取加载次数
     */
    public int getLoadCount() {
        return adPositionType;
    }

    /**
     * 获取加载次数统计字符串
     */
    public String getLoadCountString() {
        return String.valueOf(adPositionType);
    }

    /**
     * 设置 key 对应的开关
     */
    public void setKeyFlag(String key, boolean flag) {
        getBucket(key).getCallback().setModuleEnabled(flag);
    }

    /**
     * 获取关联属性
     */
    public String getKeyValue(String key) {
        return getBucket(key).getTitle();
    }

    /**
     * 判断 key 对应的状态是否处于活动中
     */
    public boolean isKeyActive(String key) {
        return getBucket(key).isActive();
    }

    /**
     * 设置 key 对应的状态值
     */
    public void setKeyState(String key, int state) {
        getBucket(key).setState(state);
    }

    /**
     * key 对应的计数加一
     */
    public void incrementKeyCount(String key) {
        PlaybackState bucket = getBucket(key);
        bucket.setCount(bucket.getCount() + 1);
    }

    /**
     * 获取当前加载器的广告信息
     */
    public AdInfo3 getLoaderInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            return adLoader.getAdInfo();
        }
        return null;
    }

    /**
     * 获取日志
     */
    public String getLog() {
        // 首次获取，则先创建日志对象
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    /**
     * 设置标签
     */
    public void setLogTag(String text) {
        logTag = text;
    }

    /**
     * 创建 Loader
     */
    public AdLoader createLoader(String configA, String adKey, int loaderType) {
        return getStats2().createLoader(configA, adKey, loaderType);
    }

    public PositionRecord getPositionRecord() {
        return adEventReporter.getRecord();
    }

    /**
     * 设置配置
     */
    public void applyConfig(String adKey, PriceStrategy.PriceInfo priceInfo) {
        if (priceInfo == null) {
            return;
        }

        AdPositionConfig callback = getBucket(adKey).getCallback();
        if (callback != null) {
            callback.setShownAdPosId(priceInfo.shownAdPosId);
            callback.setSourceTag(priceInfo.sourceTag);
            callback.setPriceFloor(priceInfo.priceFloor);
            callback.setCacheRate(priceInfo.cacheRate);

            callback.setPageId(priceInfo.pageId);
            callback.setAutoStrategyType(2);

            if (callback.getAdSource() > 0) {
                callback.setAutoStrategyType(callback.getAdSource());
            } else {
                callback.setAutoStrategyType(2);
            }

            SceneConfig.Segment segment = priceInfo.segment;
            if (segment != null) {
                callback.setSceneIndex(segment.getSceneIndex());
                callback.setSegmentBounds(priceInfo.segment.getStart(), priceInfo.segment.getEnd());
            }
        }
    }

    /**
     * 判断是否设置了加载请求标志
     */
    public boolean isLoadRequested() {
        return hasFlag(2);
    }

    /**
     * 判断广告是否为兜底缓存
     */
    public boolean isBackupType() {
        return hasFlag(FLAG_EXPIRED);
    }

    /**
     * 判断是否设置了标志位8
     */
    public boolean isFlag8Set() {
        return hasFlag(FLAG_8);
    }

    /**
     * 判断是否设置了标志位4
     */
    public boolean isFlag4Set() {
        return hasFlag(FLAG_4);
    }

    /**
     * 判断广告是否过滤了
     */
    public boolean hasFilter() {
        return hasFlag(FLAG_1024);
    }

    /**
     * 获取广告状态码
     * 根据不同的条件返回相应的广告状态码
     */
    public int getStateCode() {
        int i = -1;

        // 根据不同的条件判断广告状态
        if (isFlag4Set()) {
            i = 2;
        } else if (isBiddingFlagSet()) {
            i = 3;
        } else if (isBackupType()) {
            i = 4;
        } else if (isFallbackType()) {
            i = 5;
        } else if (hasFilter()) {
            i = 6;
        } else if (isLoadComplete()) {
            i = 7;
        }
        return i;
    }

    public void refreshLoader() {
        onLoaderTimeout(getCurrentLoader());
    }

    public void scheduleLoad() {
        ThreadHelper.runOnMain(() -> destroy(), false);
    }


    /**
     * 设置待处理标志
     */
    public void markPending() {
        addFlags(16);
    }

    /**
     * 检查是否待处理
     */
    public boolean isPending() {
        return hasFlag(16);
    }

    /**
     * 获取广告缓存时间
     * 根据广告位ID获取对应的缓存时间
     */
    public long getCacheTime(String positionId) {
        return adEventReporter.getStartTime(positionId);
    }

    /**
     * 通知广告关闭
     * 当广告关闭时，执行以下操作：
     * 1. 通知监听者广告已关闭
     * 2. 获取当前的广告实例
     * 3. 如果当前广告实例已展示，则释放该广告实例
     */
    public void notifyClosed() {
        // 通知监听者广告已关闭
        CompositeAdListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        // 获取当前的广告实例
        AdLoader adLoader = getCurrentLoader();
        // 如果当前广告实例已展示，则释放该广告实例
        if (adLoader != null && adLoader.isShown()) {
            releaseLoader(adLoader);
        }
    }
    /**
     * 显示广告
     */
    public void showInternal(final Activity activity,
                             final int adType, AdCallback callback) {
        if (callback != null) {
            adListener2 = callback;
        }

        ThreadHelper.postToMain(() -> showAd(activity, adType));
    }
}
