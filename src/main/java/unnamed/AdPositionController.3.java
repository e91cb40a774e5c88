package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位控制组件
 */
public class AdPositionController {

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static long timeoutMillis = 5 * 1000L;

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;

    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;

    public volatile boolean destroyed2;
    private boolean aborted;
    private boolean hasLoadedAd = false;

    private CompositeAdListener adListener;
    private String logTag;

    private long expireTime;
    private String adPosId;
    private int adPositionType;
    private String adPositionTypeName;

    private final String slotId;
    private final String positionId;

    private long lastLoadTime2;
    private long expireTime2;

    private String requestId;
    private boolean isRequesting;

    private Context appContext;
    private AdLoader cachedLoader;
    private final AdPositionLoader2 adEventReporter;
    private AdContainer2 adListener2;

    private AdChainNode adNodeHead;
    public String adUnitId;

    /** 同步防护标志：确保异步操作中只有第一个线程能继续执行 */
    private final AtomicBoolean cancelFlag;

    private AdInfo5 adCallback;

    // ========== 内部类：AdHandle ==========

    /**
     * 广告句柄，用于外部查询广告状态和释放资源
     */
    public static final class AdHandle {
        private final AdPositionController manager;

        public AdHandle(AdPositionController entry) {
            this.manager = entry;
        }

        /**
         * 判断广告是否已加载完成
         * @return 是否已加载
         */
        public boolean isReady() {
            return isAdLoaded(manager);
        }

        /**
         * 释放缓存的广告引用
         */
        public void onRelease() {
            getCacheManager(manager).release();
        }

        /**
         * 销毁上下文资源
         */
        public void dispose() {
            getCacheManager(manager).clear();
        }

        /**
         * 添加缓存监听器
         * @param listener2 回调
         */
        public void addListener(PriceNotifier.PriceInfo listener2) {
            getCacheManager(manager).addListener(listener2);
        }

        /**
         * 上报竞价结果
         * @param ecpmFloor 底价
         * @param adUnitId 广告单元ID
         * @param positionId 广告位置ID
         */
        public void reportEcpm(double ecpmFloor, String adUnitId, String positionId) {
            PlaybackState bucket = manager.getBucket(positionId);
            AdPositionConfig vo = bucket.getCallback();
            if (vo != null) {
                vo.setCacheRate(ecpmFloor);
                vo.setPriceFloor(ecpmFloor);
                vo.setSourceTag(adUnitId);
                vo.setShownAdPosId(adUnitId);
            }
        }
    }

    /**
     * 发起广告请求（入口方法）
     */
    private void startRequest() {
        // ===== 第一步：前置检查 =====
        if (!AdSdkManager.isReady()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (isFinished()) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        destroyed2 = false;
        hasLoadedAd = false;

        // ===== 第二步：广告位关闭检查 =====
        // 判断该广告位是否在关闭列表中
        AdStrategyConfig configBean = AdCacheStore.loadAdConfig();
        List<String> closePositionList = configBean != null ? configBean.closePositionList : null;
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(positionId)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // ===== 第三步：记录请求日志 =====
        adEventReporter.onRequestInit();

        // ===== 第四步：广告位类型和渠道判断 =====

        // 满足条件时转到线程池执行加载任务
        if (isFlag64Set()) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            ThreadPoolHelper.getInstance().execute(() -> postLoadTask());
            return;
        }
        // 满足条件时转到线程池执行状态检查
        if (hasFilter()) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            ThreadPoolHelper.getInstance().execute(() -> scheduleStateCheck());
            return;
        }

        // ===== 第五步：准备请求参数 =====
        lastLoadTime2 = SystemClock.uptimeMillis();
        // 从本地配置中获取该广告位配置
        PositionConfigBean config = AdCacheStore.getPositionConfig(positionId);
        int channel = config != null ? config.getBidStrategyType() : 0;

        // ===== 第六步：生成请求ID和初始化请求 =====
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Filter2.kindName(channel));
        String requestId = this.requestId = EventReporter4.getAppChannel();

        if (isInitialized()) {
            // 初始化竞价上下文，准备请求参数
            AdPositionConfig adEntity = new AdPositionConfig();
            adEntity.setPositionId(positionId);
            adEntity.setRequestId(requestId);
            // 上报设备信息
            EventReporter4.reportDeviceInfo(adEntity);
            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                // 绑定上下文，设置上报器配置
                adEventReporter.bindConfig(config, requestId);
                adUnitId = getAdPosKey();
                // ===== 第七步：限流机制 - 同一 adPosId 的请求合并 =====
                if (!TextUtils.isEmpty(adPosId)) {
                    if (AdRequestManager.getInstance().addRequest(adPosId, this)) {
                        AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    } else {
                        AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            if (!cancelFlag.compareAndSet(false, true)) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!isAllLoaded()) {
                AdLoader loader = getCurrentLoader();
                if ((loader != null && !loader.isDestroyed()) && !isPriceBelowLimit(config, loader) && !AdExpiryChecker.isExpired(loader)) {
                    AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    };
                    return;
                }
            }

            // 更新状态并上报
            String adKey = getAdListener() != null ? getAdListener().getAdKey() : null;
            adEventReporter.onRequestStart(adKey);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();
                // ===== 第十一步：选择可用渠道加载器 =====
                AdLoader loader2 = pickLoader(config);
                if (loader2 != null && !isPriceBelowLimit(config, loader2)) {
                    // 绑定渠道加载器并提交缓存
                    bindLoader(config, loader2, requestId);
                    if (!Filter2.isKindSingle(channel)) {
                        // ===== 第十二步：非单渠道时触发多渠道竞价 =====
                        Filter2 contract = Filter2.builder().setSlotId(slotId).setPositionId(positionId).setRequestId(requestId).setEcpm(getEcpm()).setStateCode(getStateCode()).setPriority(channel).build();
                        AdPositionConfigLoader.getInstance(appContext).fetchPositionConfig(contract);
                    }
                    return;
                }
            }
        }

        // ===== 第十三步：有缓存加载器时直接展示缓存广告 =====
        if (isClosed() && config != null) {
            adPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            adUnitId = getAdPosKey();
            AdLoader loader2 = cachedLoader;
            if (loader2 != null) {
                // 加载缓存广告并提交到缓存系统
                showLoadedAd(config, loader2);
                AppLog.verboseLongMessage(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // ===== 第十二步：预加载检查 =====
        if (isCached() && config != null) {
            adPosId = config.getVAdPosId();
            String adShowUnitId = getAdPosKey();
            AdLoader loader2 = AdLoaderCache.getReporterFactory().getLoader(adShowUnitId);
            if ((loader2 != null && !isPriceBelowLimit(config, loader2))) {
                AppLog.debug(logTag, positionId + " " + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}));
                adEventReporter.applyAutoConfig(config);
                if (adListener != null) {
                    adListener.onAdLoaded();
                };
                return;
            }
        }

        // ===== 第十四步：上报加载信息并提交加载 =====
        AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        getBucket(requestId).setDuration(SystemClock.uptimeMillis());

        Filter2 gdtConfig = Filter2.builder().setSlotId(slotId).setPositionId(positionId).setRequestId(requestId).setEcpm(getEcpm()).setStateCode(getStateCode()).setPriority(channel).setCallback(new AdLoadCallback(this, requestId)).build();
        AdPositionConfigLoader.getInstance(appContext).fetchPositionConfig(gdtConfig);
    }

    /** 展示已加载的广告 */
    public static void showAdForActivity(AdPositionController entry2, Activity activity, int type, PositionConfigBean config) {
        entry2.loadAd(activity, type, config);
    }

    /** 获取竞价结果（模板/容器） */
    public static AdContainer2 getBidResult(AdPositionController entry) {
        return entry.adListener2;
    }

    /** 统一处理广告错误事件 */
    public static void handleEvent(AdPositionController entry, AdError3 adSdkError) {
        entry.postFailure(adSdkError);
    }

    /** 设置展示中标记 */
    public static boolean setShowing(AdPositionController entry, boolean cancelled) {
        entry.aborted = cancelled;
        return cancelled;
    }

    /**
     * 展示已加载的广告
     */
    private void showLoadedAd(PositionConfigBean config, AdLoader loader) {
        AdInfo2 request = new AdInfo2();
        request.setAdSource(this);
        request.setRequestId(positionId);
        request.setFallback(adListener);
        request.setContext(appContext);
        request.setTemplate(adListener2);
        request.setSlotId(config.getStgId());
        request.setWeight(config.getAdPositionType());
        request.setTimeout(loader.getLoadStatus() == 0 ? 0 : 1);
        request.setExtra(loader.getExtra());
        adNodeHead = AdChainLoader.create(request, loader);
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLevelInfo().getName());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadStatus());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpmValue());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getRuleId());
        // 应用配置并完成上报
        adEventReporter.applyConfig(config);
        adNodeHead.release();
    }

    /** 设置请求中标记 */
    public static boolean setRequesting(AdPositionController entry, boolean request) {
        entry.isRequesting = request;
        return request;
    }

    /** 处理加载完成的广告加载器 */
    public static void handleLoadedAd(AdPositionController entry, PositionConfigBean config, AdLoader loader, String requestId) {
        entry.bindLoader(config, loader, requestId);
    }

}
