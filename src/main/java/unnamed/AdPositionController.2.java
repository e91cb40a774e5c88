package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdPositionController 管理单个广告位的加载、展示与销毁。
 */
public class AdPositionController {

    @Deprecated
    public static final String LEGACY_CONSTANT = DagerousCodec.decode(new byte[]{}, new byte[]{});

    public static long timeoutMillis = 5 * 1000;

    private static final int FLAG_2048 = 2048;
    private static final int FLAG_32 = 0x20;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;

    private Context appContext;

    private TextHolder adConfig;

    private AdContainer2 adListener2;

    private AdInfo5 adCallback;

    private final String positionId;
    private final String slotId;
    private String logTag;

    private AdLoader adLoader;

    private AdRegistry adConfig2;

    private AdChainNode adNodeHead;

    private boolean aborted;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    private long lastLoadTime;

    private boolean autoRetry;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final AtomicBoolean cancelFlag;

    private CompositeAdListener adListener;

    private AdRequestListener adListener3;

    private String requestId;

    private long expireTime2;

    private final AdPositionLoader2 adEventReporter;

    /**
     * 位标志集合，为 0 时不发起加载
     */
    private int loadCount = 0;
    private boolean isRequesting;
    private String adPosId;
    private int adPositionType;
    private String adPositionTypeName;

    private final Map<String, PlaybackState> loaderCache = new ConcurrentHashMap<>();

    private long lastLoadTime2;

    private boolean hasLoadedAd = false;

    private AdLoader pendingLoader = null;

    private void startBidding(String loaderSource, PositionConfigBean bean) {
        if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
            return;
        }
        if (adNodeHead != null) {
            if (AdSdkManager.isDebug()) {
                AdLoader adLoader = getCurrentLoader();
                if (adLoader != null && !adLoader.isConsumed() && !isRequesting) {
                    AppLog.error(logTag, DagerousCodec.decode(new byte[]{}, new byte[]{}));
                    AppLog.error(logTag, DagerousCodec.decode(new byte[]{}, new byte[]{}));
                    ToastUtils.showShort(DagerousCodec.decode(new byte[]{}, new byte[]{}));
                }
            }
            isRequesting = false;
            adNodeHead.destroy();
        }
        long delta = SystemClock.uptimeMillis() - lastLoadTime2;
        boolean redelloadTimes = isLoading() || isBiddingFlagSet() || isShowFlagSet() || isFlag64Set() || hasFilter();
        AdLoaderFactory4.LoadRequest request = new AdLoaderFactory4.LoadRequest();
        request.adPositionKey = loaderSource;
        request.adPositionId = slotId;
        request.isBidMode = redelloadTimes;
        request.context = appContext;
        request.config = this;
        request.bean = bean;
        request.callback = adConfig;
        request.timeoutMillis = delta;
        adNodeHead =
                AdLoaderFactory4.loadPositionAds(request);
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
            AdPositionController.getCacheManager(manager).markAutoStrategy();
        }

        public void dispose() {
            AdPositionController.getCacheManager(manager).markDefaultStrategy();
        }

        public void addListener(ConfigLookup.LookupResult result) {
            AdPositionController.getCacheManager(manager).applyConfigId(result);
        }

        public void reportEcpm(double ecpm, String positionId, String callbackTag) {
            BucketCallback callback = manager.getBucket(callbackTag).getCallback();
            if (callback != null) {
                callback.setCacheRate(ecpm);
                callback.setPriceFloor(ecpm);
                callback.setSourceTag(positionId);
                callback.setShownAdPosId(positionId);
            }
        }
    }

    public static int setAdPositionType(AdPositionController adPositionController, int adPositionType) {
        adPositionController.adPositionType = adPositionType;
        return adPositionType;
    }

    private void clearFlags(int flags) {
        loadCount &= ~flags;
    }

    private void loadAd(Activity activity, int mode, PositionConfigBean bean) {
        AppLog.info(DagerousCodec.decode(new byte[]{}, new byte[]{}),
                new StringBuilder()
                .append(DagerousCodec.decode(new byte[]{}, new byte[]{}))
                .append(positionId)
                .append(DagerousCodec.decode(new byte[]{}, new byte[]{})).append(adNodeHead != null)
                .append(DagerousCodec.decode(new byte[]{}, new byte[]{})).append(aborted)
                .append(DagerousCodec.decode(new byte[]{}, new byte[]{})).append(this).toString());
        if (isFinished() || loadCount == 0 || bean == null) {
            return;
        }
        AdLoader currentAdLoader = getCurrentLoader();
        if (aborted && currentAdLoader != null) {
            hasLoadedAd = true;
            pendingLoader = currentAdLoader;
            loadAd(activity, mode);
            return;
        }
        adPosId = bean.getVAdPosId();
        adPositionType = bean.getAdPositionType();
        adPositionTypeName = bean.getAdPositionTypeName();
        AdLoader adLoader = selectBestLoader();
        AppLog.info(DagerousCodec.decode(new byte[]{}, new byte[]{}),
                DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader);
        if (adLoader != null && !adLoader.isConsumed() && !isPriceBelowLimit(bean, adLoader)) {
            AppLog.info(DagerousCodec.decode(new byte[]{}, new byte[]{}),
                    DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.getStrategy()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.isPreloaded()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.isCached()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.needsProxy()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.isCancelled()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.isBidding()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + adLoader.isReady()
                    + DagerousCodec.decode(new byte[]{}, new byte[]{}) + requestId);
            if (adLoader.needsProxy()) {
                adLoader = adLoader.createProxy(activity, this, adListener2, requestId, adListener);
                if (adLoader != null) {
                    if (adNodeHead != null) {
                        adLoader.attachChain(adNodeHead);
                    }
                }
            }
            if (adLoader != null) {
                adEventReporter.recordStage(this, positionId, requestId);
                hasLoadedAd = true;
                pendingLoader = adLoader;
                String token = adNodeHead != null ? adNodeHead.getPositionId() : getLastRequestId();
                EventReporter4.reportKeyValue(positionId, token);
                adLoader.show(activity, mode, true);
                PlaybackState orCreateBucket = getBucket(token);
                if (orCreateBucket != null && orCreateBucket.isRunning()) {
                    showLoadedAd(bean);
                }
                return;
            }
        }
        reportAdRequest(bean, mode);
        if (adListener != null) {
            AdError3 adError = new AdError3();
            adError.setCode(701);
            adError.setMessage(DagerousCodec.decode(new byte[]{}, new byte[]{}));
            adListener.markShown(adError);
        }
    }

    private void releaseLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.cancel();
        adLoader.release();
    }

    public static CompositeAdListener getListener(AdPositionController adPositionController) {
        return adPositionController.adListener;
    }

    public static void runPendingInit(AdPositionController adPositionController) {
        adPositionController.abortLoad();
    }

    private void destroy() {
        AppLog.debug(logTag, this + DagerousCodec.decode(new byte[]{}, new byte[]{}));
        destroyed.set(true);
        if (adListener != null) {
            adListener.setPrimaryListener(null);
        }
        AdLoader current = getCurrentLoader();
        if (current != null) {
            if (!AdRequestManager.getInstance().isLoadable(this)) {
                AppLog.debug(logTag, this + DagerousCodec.decode(new byte[]{}, new byte[]{}));
            } else if (current.isConsumed()) {
                AppLog.debug(logTag, this + DagerousCodec.decode(new byte[]{}, new byte[]{}) + current);
                releaseLoader(current);
            }
        }
        appContext = null;
        adListener2 = null;
    }

    public static AdRequestListener getStatusCallback(AdPositionController adPositionController) {
        return adPositionController.adListener3;
    }

    private void postLoadTask() {
        ThreadHelper.postToMain(this::dispatchLoadResult);
    }

    private void dispatchLoadResult() {
        if (highEcpmItem != null) {
            String appChannel = EventReporter4.getAppChannel();
            PlaybackState orCreateBucket = getBucket(appChannel);
            orCreateBucket.setDuration(expireTime2);
            if (highEcpmItem.isSuccess()) {
                AdLoadCallback onLoadSuccess = new AdLoadCallback(this, appChannel);
                onLoadSuccess.onLoaded(highEcpmItem);
            } else {
                AdLoadCallback onLoadFailure2 = new AdLoadCallback(this, appChannel);
                onLoadFailure2.onError(-1, highEcpmItem.errorMsg);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(DagerousCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static AdLoader createLoader(AdPositionController controller, PositionConfigBean bean) {
        return controller.pickLoader(bean);
    }

    public static AdPositionController copyInstance(AdPositionController adPositionController) {
        Context activity = adPositionController.appContext;
        if (activity == null) {
            activity = AdSdkManager.getApplication();
        }
        if (adPositionController.adListener2 != null) {
            adPositionController.adListener2.prepareReuse();
        }
        return new AdPositionController(activity, adPositionController.adConfig, adPositionController.adListener2);
    }

    private void addFlags(int flags) {
        loadCount |= flags;
    }

    public static String setAdPosId(AdPositionController adPositionController, String str) {
        adPositionController.adPosId = str;
        return str;
    }

    private void onLoadReleased() {
        cancelFlag.compareAndSet(true, false);
        if (!aborted) {
            AdRequestManager.getInstance().cancelRequest(this);
        }
    }
}
