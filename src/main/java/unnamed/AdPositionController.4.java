package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位调度：选择加载器、展示广告并上报事件。
 */
public class AdPositionController {

    @Deprecated
    public static final String DEFAULT_TAG =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_512 = 0x200;

    private String adPosId;
    private int adPositionType;

    // -------------------- 状态管理 --------------------
    private final AtomicBoolean cancelFlag;
    private int loadCount = 0;
    private boolean aborted;
    private String requestId;
    private boolean autoRetry;
    private String logTag;

    // -------------------- 广告配置 --------------------
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    public String slotId;
    private final String positionId;
    private final String adUnitId;

    // -------------------- 广告缓存 --------------------
    private final Map<String, AdState> loaderCache = new ConcurrentHashMap<>();
    private AdLoader pendingLoader = null;

    // -------------------- 核心依赖 --------------------
    private Context appContext;
    private final Handler mainHandler;
    private CompositeAdListener adListener;

    private final AdPositionLoader2 adEventReporter;
    private AdInfo5 adCallback;
    private AdChainNode adNodeHead;
    private AdFilter adFilter;
    private AdContainer2 adListener2;
    private AdRequestListener adListener3;

    // 根据链路中各节点层级的分布，为指定的状态记录链路类型
    private void updateChainType(String s) {
        AdChainNode head = adNodeHead;
        boolean isGroup = head instanceof GroupAdChainNode;
        boolean hasHighLevel = false;
        boolean hasLowLevel = false;
        for (AdChainNode node = head; node != null; node = node.getNext()) {
            if (node.getLevel() < 2) {
                hasLowLevel = true;
            } else {
                hasHighLevel = true;
            }
            if (hasLowLevel && hasHighLevel) {
                break;
            }
        }
        String chainType = hasHighLevel
                ? isGroup
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{})
                : isGroup
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        getBucket(s).setChainType(chainType);
    }

    private void onLoadReleased() {
        AppLog.debug(
                logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // 如果已有加载结果，直接通知
        if (adFilter != null && adFilter.getResult() != null) {
            String channel = EventReporter4.getAppChannel();
            getBucket(channel).setDuration(SystemClock.uptimeMillis());
            if (adFilter.getResult().isSuccess()) {
                new AdLoadCallback(this, channel).onLoaded(adFilter.getResult());
            } else {
                new AdLoadCallback(this, channel).onError(-1, adFilter.getResult().errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static Context getAppContext(AdPositionController adPositionController) {
        return adPositionController.appContext;
    }

    public static void triggerLoad(AdPositionController adPositionController) {
        adPositionController.startLoad();
    }

    public static boolean isAdLoaded(AdPositionController adPositionController) {
        return adPositionController.aborted;
    }

    public static void applyConfigBean(AdPositionController adPositionController, String str, PositionConfigBean positionConfigBean) {
        adPositionController.startBidding(str, positionConfigBean);
    }

    public static Handler getMainHandler(AdPositionController adPositionController) {
        return adPositionController.mainHandler;
    }

    public static final class AdHandle {

        private final AdPositionController manager;

        public AdHandle(AdPositionController adPositionController) {
            this.manager = adPositionController;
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

        public void addListener(PriceConfig.PriceInfo priceInfo) {
            AdPositionController.getCacheManager(manager).applyConfigId(priceInfo);
        }

        /** 将ECPM及来源信息写入对应状态的配置 */
        public void reportEcpm(double d, String str, String str2) {
            AdPositionConfig callback = manager.getBucket(str2).getCallback();
            if (callback != null) {
                callback.setCacheRate(d);
                callback.setPriceFloor(d);
                callback.setSourceTag(str);
                callback.setShownAdPosId(str);
            }
        }
    }

    private AdLoader pickBetterLoader(AdLoader adLoader, AdLoader adLoader2) {
        if (adLoader2 != null) {
            return (adLoader != null && adLoader.getEcpm() >= adLoader2.getEcpm()) ? adLoader : adLoader2;
        }
        return adLoader;
    }

    // 在已缓存的加载器与两个新建加载器中选出 ecpm 最高者
    private AdLoader selectBestLoader() {
        AdLoader[] loaders = AdLoaderSelector.selectBestLoader(positionId, this, null, true, false);
        AdLoader bestInfo;
        if (loaders != null && loaders.length > 0) {
            bestInfo = loaders[0];
        } else {
            bestInfo = null;
        }

        if (bestInfo != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getSourceId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getAdType() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getAdStyle() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getTypeCode() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getEcpm() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getPriority() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bestInfo.getSessionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
        }

        AdLoader expBaiduLoader = null;
        String unitId = getAdUnitId();
        if (unitId != null) {
            expBaiduLoader = createLoader(unitId, requestId, 0);
            if (expBaiduLoader != null) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getSourceId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getAdType() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getAdStyle() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getTypeCode() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getEcpm() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getPriority() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expBaiduLoader.getSessionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            }
        }
        AdLoader expGdtLoader = null;
        if (unitId != null) {
            expGdtLoader = createLoader(unitId, requestId, 1);
            if (expGdtLoader != null) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getSourceId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getAdType() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getAdStyle() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getTypeCode() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getEcpm() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getPriority() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                expGdtLoader.getSessionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            }
        }

        AdLoader bestSdkLoader = null;

        if (expBaiduLoader != null && expGdtLoader != null) {
            bestSdkLoader = expBaiduLoader.getEcpm() > expGdtLoader.getEcpm() ? expBaiduLoader : expGdtLoader;
        } else if (expBaiduLoader != null) {
            bestSdkLoader = expBaiduLoader;
        } else if (expGdtLoader != null) {
            bestSdkLoader = expGdtLoader;
        }

        if (bestSdkLoader != null && (bestInfo == null || !(bestInfo.getEcpm() > bestSdkLoader.getEcpm()))) {
            return bestSdkLoader;
        }

        return bestInfo;
    }

    private void showLoadedAd(PositionConfigBean positionConfigBean) {
        AdLoader adLoader;
        if (pendingLoader != null && (adNodeHead) != null) {
            pendingLoader.setAdChain(adNodeHead);
            if (pendingLoader.getParams() != null) {
                adLoader = pendingLoader;
                adLoader.show(adLoader.getParams().getContainer());
                return;
            } else AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pendingLoader
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adNodeHead);
        }
    }


    public static String getPositionId(AdPositionController adPositionController) {
        return adPositionController.positionId;
    }


    private boolean hasFlag(int i) {
        return (i & loadCount) == i;
    }

    private void notifyFailure(AdError3 adError3) {
        adEventReporter.onAdSuccess(this, getCurrentLoader(), adError3);
    }

    private void postFailure(AdError3 adError3) {
        MainThreadExecutor.postToMain(() -> notifyFailure(adError3));
    }

    private void onLoaderTimeout(AdLoader adLoader) {
        adEventReporter.loadAd(this);
        if (cancelFlag.get()) {
            postFailure(new AdError3(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    //-------------------------- 广告事件上报 --------------------------
    private void reportAdRequest(PositionConfigBean positionConfigBean, int i) {
        AdPositionConfig apiBody = new AdPositionConfig();
        AdContainer2 adListener2 = this.adListener2;
        if (adListener2 != null) {
            apiBody.setStgName(adListener2.getStgName());
            apiBody.setAdPosId(this.positionId);
            apiBody.setStgNameExt(this.adListener2.getStgName());
            apiBody.setConfigJson(this.adListener2.getConfigJson());
        }
        if (positionConfigBean == null) {
            positionConfigBean = AdCacheStore.getPositionConfig(this.positionId);
        }
        if (positionConfigBean != null) {
            apiBody.setCpAdPosId(positionConfigBean.getCpAdPosId());
            apiBody.setVAdPosId(positionConfigBean.getVAdPosId());
            apiBody.setVadPosName(positionConfigBean.getVadPosName());
            apiBody.setAdPosName(positionConfigBean.getAdPosName());
            apiBody.setAdPositionType(positionConfigBean.getAdPositionType());
            apiBody.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
            apiBody.setSceneTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            apiBody.setLastTagValue(String.valueOf(i));
            apiBody.setCpCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            apiBody.setAdPosType(positionConfigBean.getStgId());
            apiBody.setStgStrategyName(positionConfigBean.getStgName());
            apiBody.setCrowdId(positionConfigBean.getCrowdId());
            apiBody.setModuleIdExt(positionConfigBean.getModuleId());
            apiBody.setUseLocalStgReason(positionConfigBean.getModuleName());
            apiBody.setEcpmLimitLevel(positionConfigBean.getEcpmLimit());
            apiBody.setRequestId(this.requestId);
        }
        //广告请求事件上报
        EventReporter4.reportAdRequest(apiBody, this.getStats(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    private void showAd(Activity activity, int i) {
        if (!isFinished() && (adNodeHead) != null) {
            adEventReporter.recordStage(this, this.positionId, adNodeHead.getPositionId());
            EventReporter4.reportKeyValue(this.positionId, adNodeHead.getPositionId());
            adNodeHead.showAd(activity, i);
        }
    }

    // 根据当前状态写入缓存索引
    private void applyAdTypeCode(AdPositionConfig apiBody, AdRecord adRecord) {
        apiBody.setLlTag(adRecord.getSdkVersion());
        if (isBiddingFlagSet()) {
            apiBody.setCacheIndex(3);
            return;
        }
        if (isFlag64Set()) {
            apiBody.setCacheIndex(4);
        } else if (this.isLoading() || this.isShowFlagSet()) {
            if (this.isBackupType()) {
                apiBody.setCacheIndex(1);
            } else if (this.isFallbackType()) {
                apiBody.setCacheIndex(2);
            } else if (this.isLoadComplete()) {
                apiBody.setCacheIndex(2);
            } else {
                apiBody.setCacheIndex(0);
            }
        } else {
            apiBody.setCacheIndex(0);
        }
    }
}
