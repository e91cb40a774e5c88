package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
    private static final int FLAG_16 = 16;
    private static final int FLAG_64 = 64;
    private static final int FLAG_32 = 32;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_2 = 2;
    private static final int FLAG_128 = 128;
    private static final int FLAG_4 = 4;
    private static final int FLAG_1 = 1;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_256 = 256;
    private static final int FLAG_8 = 8;
    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static long loadTimeoutMillis = 5000L;
    private long requestStartTime;
    private long loadStartTime;
    private PositionTracker tracker;
    private AdStatusCallback statusCallback;
    private AdLoader adLoader;
    private long lastLoadTime;
    private String vAdPosId;
    private String positionTypeName;
    private int adPositionType;
    private boolean adShowing;
    public String adUnitId;
    private String requestTag;
    private List<PositionObserver> observers = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private Context context;
    private final String logTag;
    private final String positionKey;

    public static final class AdHandle {
        private final AdPositionController manager;

        public AdHandle(AdPositionController manager) {
            this.manager = manager;
        }

        public boolean isReady() {
            return isAdLoaded(manager);
        }

        public void release() {
            getCacheManager(manager).release();
        }

        public void dispose() {
            getCacheManager(manager).clearCache();
        }

        public void addListener(AdPriceEvents.PriceInfo cb) {
            getCacheManager(manager).setPriceInfo(cb);
        }

        public void reportEcpm(double price, String adPosId, String tag) {
            AdPositionConfig callback = manager.getBucket(tag).getCallback();
            if (callback != null) {
                callback.setCacheRate(price);
                callback.setPriceFloor(price);
                callback.setSourceTag(adPosId);
                callback.setShownAdPosId(adPosId);
            }
        }
    }

    public static class AdLoadCallback implements AdRequestListener {

        private final String tag;
        private final AdPositionController controller;

        public AdLoadCallback(AdPositionController controller, String tag) {
            this.controller = controller;
            this.tag = tag;
        }

        @Override
        public void onLoaded(PositionConfigBean vAdPosBean) {
            AdPositionController manager = controller;
            if (manager == null || manager.isFinished()) {
                return;
            }
            if (getStatusCallback(controller) != null) {
                getStatusCallback(controller).onLoaded(vAdPosBean);
            }
            setAdPosId(controller, vAdPosBean.getVAdPosId());
            setAdPositionType(controller, vAdPosBean.getAdPositionType());
            setSceneName(controller, vAdPosBean.getAdPositionTypeName());
            getCacheManager(controller).applyBean(vAdPosBean, tag);
            if (controller.isFlag64Set() || controller.hasFilter()) {
                controller.adUnitId = String.valueOf(vAdPosBean.getAdPositionType());
            } else {
                controller.adUnitId = controller.getAdPosKey();
            }
            if (vAdPosBean.isAutoStrategy() || vAdPosBean.isBidStrategy()) {
                AppLog.info(EventReporter4.LOG_TAG, controller.getPositionLabel() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdConfigManager.getInstance().enableOverride();
            }
            if (controller.isInitialized()) {
                if (!TextUtils.isEmpty(getOverridePositionId(controller))) {
                    if (AdRequestManager.getInstance().addRequest(getOverridePositionId(controller), controller)) {
                        AppLog.verboseLongMessage(getTag(controller),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    AppLog.verboseLongMessage(getTag(controller),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                AdLoader newLoader = createLoader(controller, vAdPosBean);
                if (newLoader != null) {
                    handleLoadedAd(controller, vAdPosBean, newLoader, tag);
                    return;
                }
            }

            if (controller.isClosed() && getLoader(controller) != null) {
                attachLoader(controller, vAdPosBean, getLoader(controller));
                AppLog.verboseLongMessage(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            if (controller.isCached() && AdLoaderCache.getInstance().findLoader(controller.adUnitId) != null) {
                AppLog.debug(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getCacheManager(controller).saveBean(vAdPosBean);
                if (getListener(controller) != null) {
                    getListener(controller).onAdLoaded();
                }
                return;
            }

            getCacheManager(controller).recordBean(vAdPosBean);

            int adPositionType = vAdPosBean.getAdPositionType();
            int adCacheTime = AdConfigManager.getInstance().getAdSlot(adPositionType).cacheTime;
            PlaybackState bucket = controller.getBucket(tag);
            long cb = bucket.getDuration();
            if (vAdPosBean.isEmpty()) {
                if (!TextUtils.isEmpty(vAdPosBean.getStgId())) {
                    AdPositionConfig config = AdPositionConfig.fromPositionConfig(vAdPosBean);
                    config.setRuleLevel(controller.hashCode());
                    EventReporter4.applyPositionLimits(config, vAdPosBean);
                    config.setModuleId(tag);
                    config.setPositionId(getPositionId(controller));
                    config.setStartTime(SystemClock.uptimeMillis());
                    if (controller.isBiddingFlagSet()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isFlag64Set()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.hasFilter()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isBackupType()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isFallbackType()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (controller.isLoadComplete()) {
                        config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        if (vAdPosBean.isConfigFromCache()) {
                            config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    config.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
                    if (controller.isFlag64Set()) {
                        config.setRenderTime(getStartTime(controller));
                    } else {
                        config.setRenderTime(SystemClock.uptimeMillis());
                    }
                    config.setCacheLevel(0);
                    config.setCacheTimeDuration(adCacheTime);
                    config.setRequestId(controller.getRequestId());
                    if (getBidResult(controller) != null) {
                        config.setConfigJson(getBidResult(controller).toJson());
                    }
                    EventReporter4.reportAdComplete(config);
                    AppLog.verboseLongMessage(getTag(controller), getPositionId(controller) + " " + getOverridePositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ThreadHelper.postToMain(() -> controller.failWithBean(vAdPosBean));
                    return;
                }
            }
            long timestamp = SystemClock.uptimeMillis();
            bucket.setTimestamp(timestamp);

            AdPositionConfig config = AdPositionConfig.fromPositionConfig(vAdPosBean);
            config.setModuleId(tag);
            config.setPositionId(getPositionId(controller));
            config.setFillAdTargetNum(vAdPosBean.getFillAdTargetNum());
            config.setStartTime(timestamp);
            if (controller.isBiddingFlagSet()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.hasFilter()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (vAdPosBean.isConfigFromCache()) {
                    config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    config.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            config.setCacheTimeDuration(adCacheTime);
            config.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
            config.setUseLocalStgReasonValue(vAdPosBean.getUseLocalStgReason());
            config.setRequestId(controller.getRequestId());
            if (getBidResult(controller) != null) {
                config.setConfigJson(getBidResult(controller).toJson());
            }
            config.setBidValueDouble(controller.getEcpm());
            EventReporter4.applyPositionLimits(config, vAdPosBean);
            bucket.setCallback(config);

            AdPositionConfig config2 = AdPositionConfig.fromPositionConfig(vAdPosBean);
            EventReporter4.applyPositionLimits(config2, vAdPosBean);
            config2.setModuleId(tag);
            config2.setRuleLevel(controller.hashCode());
            config2.setPositionId(getPositionId(controller));
            config2.setStartTime(cb);
            if (controller.isBiddingFlagSet()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag64Set()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.hasFilter()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBackupType()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFallbackType()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadComplete()) {
                config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (vAdPosBean.isConfigFromCache()) {
                    config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    config2.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            config2.setConfigFromCacheFlag(vAdPosBean.isConfigFromCache());
            config2.setUseLocalStgReasonValue(vAdPosBean.getUseLocalStgReason());
            if (controller.isFlag64Set()) {
                config2.setRenderTime(getStartTime(controller));
            } else {
                config2.setRenderTime(SystemClock.uptimeMillis());
            }
            config2.setCacheLevel(0);
            config2.setCacheTimeDuration(adCacheTime);
            config2.setRequestId(controller.getRequestId());
            if (getBidResult(controller) != null) {
                config2.setConfigJson(getBidResult(controller).toJson());
            }
            EventReporter4.reportAdComplete(config2);

            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getCpAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getVAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getAdPosName());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getStgId());
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosBean.getVAdPosId());

            applyConfigBean(controller, tag, vAdPosBean);
            if (getLoaderChain(controller) == null) {
                AppLog.error(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlotId(controller)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadHelper.postToMain(() -> controller.failWithoutBean());
                return;
            }
            applyTag(controller, tag);
            AppLog.debug(getTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller));
            setShowing(controller, false);
            getLoaderChain(controller).release();
            int delay = controller.getChainLength();
            getMainHandler(controller).removeCallbacksAndMessages(null);
            Handler handler = getMainHandler(controller);
            AdPositionController self = controller;
            Objects.requireNonNull(self);
            // Schedule the next load step after the chain's start time scaled by its length.
            handler.postDelayed(() -> {
                triggerLoad(self);
            }, getLoaderChain(controller).getStartTime() * delay);
        }
    }
}
