package unnamed;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// 广告位控制器：为广告位挑选加载器并调度加载
public class AdPositionController {

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_EXPIRED = 1 << 8;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_1024 = 1 << 10;
    private static final int FLAG_2048 = 1 << 11;


    public static final class AdHandle {
        private final AdPositionController manager;

        public AdHandle(AdPositionController controller) {
            this.manager = controller;
        }

        public boolean isReady() {
            return AdPositionController.isAdLoaded(this.manager);
        }

        public void onRelease() {
            AdPositionController.getCacheManager(this.manager).release();
        }

        public void dispose() {
            AdPositionController.getCacheManager(this.manager).dispose();
        }

        public void addListener(PriceEvents.PriceInfo listener) {
            AdPositionController.getCacheManager(this.manager).addListener(listener);
        }

        public void reportEcpm(double ecpm, String source, String adUnitId) {
            EcpmRecord registry = this.manager.getBucket(adUnitId).getEcpmRecord();
            if (registry != null) {
                registry.setEcpm(ecpm);
                registry.setBidEcpm(ecpm);
                registry.setSource(source);
                registry.setSourceTag(source);
            }
        }
    }

    public static long timeoutMillis = 5000;


    private final String slotId;
    private final String positionId;
    private final Handler mainHandler;


    public volatile boolean destroyed2;

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private final AdPositionLoader2 adEventReporter;
    private final AtomicBoolean cancelFlag;

    public String adUnitId;

    private Context appContext;
    private AdContainer2 adListener2;
    private CompositeAdListener adListener;
    private long lastLoadTime2;
    private TextHolder adConfig;
    private AdInfo5 adCallback;
    private AdChainNode adNodeHead;
    private long lastLoadTime;
    private String requestId;
    private AdFilter adFilter;
    private String adPositionTypeName;
    private int adPositionType;
    private AdRequestListener adListener3;
    private boolean autoRetry;
    private List<AdEventListener4> listeners = new CopyOnWriteArrayList<>();
    private AdRegistry adConfig2;
    private long expireTime2;
    private boolean isRequesting;
    private long expireTime;
    private String logTag;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private boolean aborted;
    private int loadCount = 0;
    private String adPosId;
    private final Map<String, PlaybackState> loaderCache = new ConcurrentHashMap<>();
    private boolean hasLoadedAd = false;
    private AdLoader pendingLoader = null;
    private AdLoader cachedLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private StringBuilder debugLog;

    public AdPositionController(Context context, @NonNull TextHolder listener) {
        this(context, listener, null, null);
    }

    /**
     * 移除所有待执行的回调，复位取消标志并标记为已中止
     */
    private void abortLoad() {
        this.mainHandler.removeCallbacksAndMessages(null);
        this.cancelFlag.compareAndSet(true, false);
        this.aborted = true;
    }

    /**
     * 依次从高价预加载池、共享池和缓存中取加载器，并选出其中较优者
     */
    private AdLoader pickLoader(PositionConfigBean config) {
        final String positionKey = getAdPosKey();
        final String adPositionKey = getLoadCountString();
        final String moduleKey = getTypeId();

        boolean hasVideoPlaying = getAdListener() != null && getAdListener().isVideoPlaying();
        AdLoader highEcpmLoader;
        AdLoader l2Loader = null;

        if (hasVideoPlaying || !HighEcpmPreloadManager.getInstance().shouldPreload(positionId, config)) {
            if (hasVideoPlaying) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            l2Loader = AdLoaderCache.getLogBuilderFactory().pollLoader(adPositionKey, false);
            if (l2Loader != null) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + l2Loader.getSourceInfo());
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + l2Loader.getEcpm());
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                HighEcpmPreloadManager.getInstance().onCacheMiss(adPositionKey);
            }
        }

        AdLoader l3Loader = AdLoaderCache.getTrackerFactory().findLoader(moduleKey, getPositionId(), getPositionId2(), false);
        boolean hasBiddingAds = AdLoaderCache.getTrackerFactory().hasLoader(positionKey, moduleKey);
        if (l3Loader != null) {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + l3Loader.getSourceInfo());
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + l3Loader.getEcpm());
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        if (config.isEnableCache()) {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            highEcpmLoader = AdLoaderCache.getReporterFactory().pollCachedLoader(positionKey);
            if (highEcpmLoader != null) {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + highEcpmLoader.getSourceInfo());
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + highEcpmLoader.getEcpm());
            } else {
                AppLog.info(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
        } else {
            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            highEcpmLoader = null;
        }

        AdLoader bestLoader = pickBetterLoader(highEcpmLoader, pickBetterLoader(l2Loader, l3Loader));
        if (l2Loader == null && highEcpmLoader == null && !hasBiddingAds) {
            AppLog.debug(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            bestLoader = null;
        }

        if (bestLoader != null) {
            if (l2Loader != null && bestLoader != l2Loader) {
                l2Loader.getStatistics().setOwnEcpm(l2Loader.getEcpm());
                double maxBidPrice = bestLoader.getEcpm();
                l2Loader.getStatistics().setWinnerEcpm(maxBidPrice);
            }

            AppLog.info(logTag, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + bestLoader.getSourceInfo());
            bestLoader.onSelected();
            if (bestLoader.isFromHighEcpmPool()) {
                adUnitId = adPositionKey;
            } else if (bestLoader.isFromSharedPool()) {
                adUnitId = moduleKey;
            } else {
                adUnitId = positionKey;
            }
            return bestLoader;
        }
        return null;
    }

    private void resetPendingCount() {
        this.loadCount = 0;
    }

    public static String getTag(AdPositionController adSourceManager) {
        return adSourceManager.logTag;
    }

    /**
     * 为选中的加载器组装调度参数，创建链节点并启动
     */
    private void bindLoader(PositionConfigBean config, AdLoader loader, String adUnitId) {
        AdInfo2 dispatcher = new AdInfo2();
        dispatcher.setAdSource(this);
        dispatcher.setRequestId(positionId);
        dispatcher.setFallback(adListener);
        dispatcher.setContext(appContext);
        dispatcher.setTemplate(adListener2);
        dispatcher.setSlotId(config.getStgId());
        dispatcher.setWeight(config.getAdPositionType());
        dispatcher.setExtra(adUnitId);
        int timeoutType = loader.getLoadMode() == 0 ? 0 : 1;
        dispatcher.setTimeout(timeoutType);

        AdPositionController helper = loader.getController();
        if (helper != null) {
            helper.autoRetry = true;
            if (helper.isBiddingFlagSet() || helper.isFlag64Set()) {
                if (helper.isFlag64Set()) {
                    loader.getStatistics().setModuleId(config.getModuleId());
                    loader.getStatistics().setModuleName(config.getModuleName());
                    loader.getStatistics().setAdPosName(config.getAdPosName());
                    loader.getStatistics().setAdPositionType(config.getAdPositionType());
                    loader.getStatistics().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getStatistics().setConfigSource(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            } else {
                loader.getStatistics().setConfigSource(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            }
        }

        adNodeHead = AdChainLoader.create(dispatcher, loader);
        autoRetry = true;

        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getAdSource().getName());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getLoadMode());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getWeight());
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        appendLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + loader.getSourceInfo());

        adEventReporter.applyAutoConfig(config);
        adNodeHead.release();
    }

    public static void attachLoader(AdPositionController observer, PositionConfigBean config, AdLoader loader) {
        observer.showLoadedAd(config, loader);
    }

    public static String setSceneName(AdPositionController adSourceManager, String adPositionTypeName) {
        adSourceManager.adPositionTypeName = adPositionTypeName;
        return adPositionTypeName;
    }

    public static long getStartTime(AdPositionController controller) {
        return controller.expireTime;
    }

}
