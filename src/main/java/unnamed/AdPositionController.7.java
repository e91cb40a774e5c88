package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位控制器 — 负责单个广告位的加载。
 */
public class AdPositionController {

    // 位标志常量
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_1 = 1 << 0;
    private static final int FLAG_EXPIRED = 1 << 8;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_2048 = 1 << 11;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_32 = 1 << 5;

    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_8 = 1 << 3;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private String adPositionTypeName;
    private final String positionId;
    private final String slotId;
    private String adPosId;
    private String logTag; // 调试日志标签
    public String adUnitId;
    private int adPositionType;
    private Context appContext;

    private boolean aborted;
    private CompositeAdListener adListener;
    private AdContainer2 adListener2;
    // 广告事件观察列表
    private List<AdEventListener4> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final AdPositionLoader2 adEventReporter;
    private boolean autoRetry;
    private AdRequestListener adListener3;
    private int loadCount = 0;
    private boolean hasLoadedAd = false;
    private long lastLoadTime2;

    private AdChainNode adNodeHead;
    private long expireTime;
    private AdLoader currentAdLoader;

    private final Handler mainHandler;
    public volatile boolean destroyed2;
    private final AtomicBoolean cancelFlag;
    private AdRegistry adConfig2;
    private TextHolder adSource;

    /**
     * 把各来源的候选加载器排序，取排在首位的一个。
     *
     * @return 排在首位的加载器
     */
    public AdLoader pickBestLoader(boolean adStatus, boolean loaderActive) {
        String positionType = AdPositionController.this.getAdPosKey();
        String cacheKey = AdPositionController.this.getLoadCountString();
        String typeId = AdPositionController.this.getTypeId();
        String countKey = AdPositionController.this.getAdLoadCount();
        List<AdLoader> loaders = new ArrayList<>();

        if (adStatus) {
            loaders.add(AdLoaderCache.getLogBuilderFactory().findLoader(cacheKey, loaderActive));
        }
        loaders.add(AdLoaderCache.getTrackerFactory().pickLoader(typeId, AdPositionController.this.getPositionId(), getPositionId2(), loaderActive));
        loaders.add(AdLoaderCache.getReporterFactory().findLoader(positionType, loaderActive));

        PositionConfigBean bean = AdCacheStore.getPositionConfig(positionId);
        if (BottomAdPoolManager.getInstance().isPositionEligible(positionId, bean)) {
            loaders.add(AdLoaderCache.getLoggerFactory().getCached(countKey));
        }
        Collections.sort(loaders, new AdLoaderComparator());
        return loaders.get(0);
    }

    public boolean isLoadComplete() {
        return hasFlag(FLAG_2048);
    }

    public void load(Activity activity, int requestType) {

        if (isFinished() || loadCount == 0) return;

        // 获取缓存的位置配置
        PositionConfigBean bean = AdCacheStore.getPositionConfig(positionId);

        // ========== 无缓存配置，创建加载回调 ==========
        if (bean == null) {
            adListener3 = new AdRequestListener() {
                @Override
                public void onLoaded(PositionConfigBean bean) {
                    AdPositionController.showAdForActivity(AdPositionController.this, activity, requestType, bean);
                }

                @Override
                public void onError(int errorCode, String messages) {
                    if (AdPositionController.getListener(AdPositionController.this) != null) {
                        AdError3 error = new AdError3();
                        error.setErrorCode(errorCode);
                        error.setErrorMessage(messages);
                        AdPositionController.getListener(AdPositionController.this).markShown(error);
                    }
                }
            };

            if (aborted) {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId);
                adListener3.onError(701, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId);
            }
        } else {
            // ========== 有缓存配置，直接加载 ==========
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId);
            loadAd(activity, requestType, bean);
        }
    }

    public AdContainer2 getAdListener() {
        return adListener2;
    }

    public boolean isReady() {
        return autoRetry;
    }

    public void sendEvent(String eventName) {
        AdRegistry stats2 = getStats2();
        if (isBiddingFlagSet()) {
            AdLoaderCache.getLogBuilderFactory().sendEvent(eventName, stats2);
        } else if (isFlag64Set()) {
            AdLoaderCache.getLoggerFactory().sendEvent(eventName, stats2);
        } else {
            AdLoaderCache.getReporterFactory().sendEvent(eventName, stats2);
        }
    }

    public String getTypeId() {
        return String.valueOf(adPositionType);
    }

    public AdRegistry getStats2() {
        if (adConfig2 != null) {
            return adConfig2;
        } else {
            if (isBiddingFlagSet()) {
                adConfig2 = AdLoaderCache.getBucketFor(adUnitId);
            } else if (isFlag64Set()) {
                adConfig2 = AdLoaderCache.getLoaderFor(adUnitId);
            } else {
                adConfig2 = AdLoaderCache.getCacheFor(adUnitId);
            }
            return adConfig2;
        }
    }

    public void resetAndLoad() {
        resetPendingCount();
        addFlags(512);
        addFlags(FLAG_2);
        startRequest();
    }

    public boolean isFinished() {
        return destroyed.get();
    }

    public void reloadAd() {
        resetPendingCount();
        addFlags(FLAG_32);
        startRequest();
    }

    /**
     * 构造器 — 不带事件监听。
     */
    public AdPositionController(Context context, @NonNull TextHolder source, AdContainer2 listener) {
        this(context, source, listener, null);
    }

    /**
     * 构造器。
     */
    public AdPositionController(Context context, @NonNull TextHolder source, AdContainer2 container, AdEventListener4 listener) {
        this.appContext = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 传入的是已登记的位置时，换算出对应的位置ID
        if (AdConfigManager.getInstance().hasPosition(source.getText())) {
            this.slotId = source.getText();
            this.positionId = AdConfigManager.getInstance().getPositionId(slotId);
        } else {
            this.slotId = null;
            this.positionId = source.getText();
        }

        this.adListener2 = container;
        this.addObserver(listener);
        this.adSource = source;
        this.logTag = StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId;
        this.cancelFlag = new AtomicBoolean(false);
        this.adEventReporter = new AdPositionLoader2(positionId);
        this.destroyed2 = false;
    }

    public static final class AdHandle {
        private final AdPositionController manager;

        public AdHandle(AdPositionController manager) {
            this.manager = manager;
        }

        public boolean isReady() {
            return AdPositionController.isAdLoaded(manager);
        }

        public void onRelease() {
            getCacheManager(manager).markAutoStrategy();
        }

        public void dispose() {
            getCacheManager(manager).markDefaultStrategy();
        }

        public void addListener(AdPricing.PriceInfo listener) {
            getCacheManager(manager).applyConfigId(listener);
        }

        public void reportEcpm(double cpm, String adPosId, String adType) {
            AdPositionConfig callback = manager.getBucket(adType).getCallback();
            if (callback != null) {
                callback.setCacheRate(cpm);
                callback.setPriceFloor(cpm);
                callback.setSourceTag(adPosId);
                callback.setShownAdPosId(adPosId);
            }
        }
    }

    public static class AdLoadCallback implements AdRequestListener {

        private final String posId;
        private final AdPositionController controller;

        public AdLoadCallback(AdPositionController controller, String posId) {
            this.posId = posId;
            this.controller = controller;
        }

        @Override
        public void onError(int code, String msg) {
            if (controller == null || controller.isFinished()) {
                return;
            }

            // 1. 优先回调状态监听器（传递原始错误）
            if (getStatusCallback(controller) != null) {
                getStatusCallback(controller).onError(code, msg);
            }

            // 2. 取出该位置的加载开始时间
            AdPosConfig loaderConfig = controller.getBucket(posId);
            long consumedTime = loaderConfig.getDuration();

            // 3. 输出错误日志，区分错误码 -2
            if (code == -2) {
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionIdOf(controller)
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + code + " " + msg
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.error(null, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                AppLog.error(null, positionIdOf(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + " " + msg);
            }

            // 4. 计算加载耗时
            long endTime = SystemClock.uptimeMillis();
            long duration = endTime - consumedTime;
            AppLog.info(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionIdOf(controller)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);

            // 5. 构建上报配置对象
            AdPositionConfig reportConfig = new AdPositionConfig();
            reportConfig.setRuleLevel(controller.hashCode());
            reportConfig.setPositionId(posId);
            reportConfig.setPositionKey(positionIdOf(controller));
            reportConfig.setStartTime(consumedTime);
            if (controller.isBiddingFlagSet()) {
                reportConfig.setRenderTime(getStartTime(controller));
            } else {
                reportConfig.setRenderTime(SystemClock.uptimeMillis());
            }

            // 6. 根据控制器状态标记错误码
            if (controller.isPrimaryFlagSet()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBiddingFlagSet()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                reportConfig.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            reportConfig.setCacheLevel(code);
            reportConfig.setExtraCodeName(msg);
            reportConfig.setRequestId(controller.getRequestId());

            if (getBidResult(controller) != null) {
                reportConfig.setConfigJson(getBidResult(controller).getBidJson());
            }

            // 7. 上报加载结果
            AdPosConfigReporter.reportAdComplete(reportConfig);

            // 8. 上报埋点事件
            EventTracker2.getInstance(getAppContext(controller))
                    .reportEvent(3, positionIdOf(controller), "", "", msg);

            // 9. 在主线程回调广告事件监听（通知上游）
            ThreadHelper.postToMain(() -> {
                failWithMessage(msg);
            });
        }

        private void failWithMessage(String msg) {
            controller.appendLog(msg);
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(msg);
            }
        }

        private void failWithBean(PositionConfigBean bean) {
            controller.appendLog(bean.getAdPosName());
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(bean.getAdPosName() + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        private void failWithoutBean() {
            if (controller.isPrimaryFlagSet()) {
                AppLog.info(getTag(controller), StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                controller.handleLoadResult(posId);
            }
            if (getListener(controller) != null) {
                getListener(controller).onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller)
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + positionIdOf(controller) + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

}
