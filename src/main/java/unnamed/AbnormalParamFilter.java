/*
 * Finds pooled ad loaders that match a remotely fetched list of risk platform entries, once a
 * given ecpm reaches a threshold. Each matching loader is marked filtered, and a fresh full load
 * is requested for its position. filterAndLoad guards each run with a shared static flag and reads
 * the threshold from strategy config. It then has fetchAbnormalParams post a request and pass the
 * parsed list to an observer. The observer indexes the entries by lower-cased platform, runs
 * filterLoaders over four loader pools into one map, and loadAll sends each match through canLoad
 * before loadAd starts the new load.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AbnormalParamFilter {
    /**
     * Set while a run is in flight, so overlapping filterAndLoad calls return early. It is cleared
     * only when the threshold check fails or when the fetch observer finishes.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    // Collects the loaders whose platform, ad id, position type, ecpm and bidding state match a risk platform entry.
    private static void filterLoaders(Collection<? extends SortedSet<AdExpiryChecker>> collection, ArrayMap<String, AbnormalParamResp.AbnormalParam> arrayMap, ArrayMap<String, AdLoader> arrayMap2, String str) {
        // A null or empty pool only logs and returns, leaving arrayMap2 unchanged.
        if (collection == null || collection.isEmpty()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        for (SortedSet<AdExpiryChecker> sortedSet : collection) {
            if (sortedSet != null) {
                for (AdExpiryChecker adExpiryChecker : sortedSet) {
                    if (adExpiryChecker != null) {
                        AdLoader adLoader = adExpiryChecker.loader;
                        if (adLoader != null) {
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + adExpiryChecker.toString());
                            // A loader with no position holder falls back to a fixed platform
                            // value. The platform is lower-cased to match the keys from
                            // buildPlatformMap, so platform matching ignores case.
                            String platform = adLoader.getPositionHolder() != null ? adLoader.getPositionHolder().getValue() : StringDecoder.decode(new byte[]{}, new byte[]{});
                            String lowerCase = platform.toLowerCase();
                            if (!arrayMap.containsKey(lowerCase)) {
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + platform + StringDecoder.decode(new byte[]{}, new byte[]{}) + arrayMap.keySet().toString());
                            } else {
                                AbnormalParamResp.AbnormalParam abnormalParam = arrayMap.get(lowerCase);
                                if (abnormalParam != null) {
                                    // Checks run in order: ad id, position type, ecpm, then
                                    // bidding state, and the first one that fails logs and skips
                                    // the loader. The ad id check passes if the entry lists the
                                    // loader's id or a fixed catch-all entry.
                                    if (!abnormalParam.getAdIds().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && !abnormalParam.getAdIds().contains(adLoader.getAdId())) {
                                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId());
                                    } else if (!abnormalParam.getAdPosTypes().contains(-99) && !abnormalParam.getAdPosTypes().contains(adLoader.getAdPosType())) {
                                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdPosType());
                                    } else if (abnormalParam.getEcpm() >= adLoader.getMinEcpm()) {
                                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getMinEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + abnormalParam.getEcpm());
                                    } else if (abnormalParam.isIncludeBid() || (!adLoader.isBidding() && !adLoader.isBidPending())) {
                                        // Falls back to the position id when the loader key is
                                        // empty. A later loader with the same key replaces an
                                        // earlier one in arrayMap2, so each key is loaded at most
                                        // once.
                                        String loaderKey = TextUtils.isEmpty(adLoader.getLoaderKey()) ? adLoader.getPositionId() : adLoader.getLoaderKey();
                                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderKey);
                                        // The mark is set here, before canLoad runs, so a loader
                                        // that canLoad later rejects still stays marked filtered.
                                        adLoader.setFiltered(true);
                                        arrayMap2.put(loaderKey, adLoader);
                                    } else {
                                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void fetchAbnormalParams(final Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        String decode;
        // The service mode selects between two base values for the request URL.
        if (ComponentRegistry.getInstance(AdService.class).getMode() == 0) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        String buildTimestampedToken = DeviceInfoUtils.buildTimestampedToken(decode, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null response, or a body that fastjson parses to null, delivers null to the observer.
        JsonObjectRequest build = JsonObjectRequest.newBuilder(AdSdkManager.getApplication()).setUrl(buildTimestampedToken).onSuccess(response -> {
            List<AbnormalParamResp.AbnormalParam> riskPlatforms;
            if (response != null) {
                if (AdSdkManager.isDebug()) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                }
                AbnormalParamResp abnormalParamResp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                riskPlatforms = abnormalParamResp != null ? abnormalParamResp.getRiskPlatforms() : null;
            } else {
                riskPlatforms = null;
            }
            if (observer != null) {
                observer.onChanged(riskPlatforms);
            }
        }).onError(error -> {
            // A request error also delivers null, so the observer treats a failure the same as an
            // empty list.
            if (observer != null) {
                observer.onChanged(null);
            }
        }).setMethod(1).setExtraConfig(new DefaultRetryPolicy(15000, 3, 1.0f)).build();
        build.execute();
    }

    private static void loadAd(Context context, AdLoader adLoader) {
        // With a null context or loader, no load is attempted.
        if (context == null || adLoader == null) {
            return;
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new controller is built from the loader's position id and asked for a full load; the
        // matched loader object itself is not reused.
        new AdPositionController(context, new TextHolder(adLoader.getPositionId())).requestLoadFull();
    }

    /**
     * Keys are lower-cased platforms. If two entries share a platform regardless of case, the
     * later entry replaces the earlier one.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(List<AbnormalParamResp.AbnormalParam> list) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> arrayMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam abnormalParam : list) {
            arrayMap.put(abnormalParam.getPlatform().toLowerCase(), abnormalParam);
        }
        return arrayMap;
    }

    /**
     * d is the ecpm compared against the risk threshold. Only one run may proceed at a time.
     */
    public static void filterAndLoad(final Context context, double d) {
        AtomicBoolean atomicBoolean = running;
        // A run already in progress makes this call log and return without touching the flag.
        if (atomicBoolean.get()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        atomicBoolean.set(true);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 500 is the threshold when the config manager returns no strategy.
        double d2 = 500.0d;
        AdStrategyConfig.RiskEcpmConfig strategy = AdConfigManager.getInstance().getStrategy();
        if (strategy != null) {
            d2 = strategy.riskEcpm;
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + d2);
        }
        // For example, d = 450 against a threshold of 500 logs, clears the flag and stops. d = 500
        // or more goes on to the fetch.
        if (d < d2) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + d + StringDecoder.decode(new byte[]{}, new byte[]{}) + d2);
            atomicBoolean.set(false);
            return;
        }
        fetchAbnormalParams(new Observer<List<AbnormalParamResp.AbnormalParam>>() {
            @Override
            public void onChanged(List<AbnormalParamResp.AbnormalParam> list) {
                // A null or empty list logs and clears the flag without scanning any pool.
                if (list != null && list.size() >= 1) {
                    ArrayMap buildPlatformMap = AbnormalParamFilter.buildPlatformMap(list);
                    if (AdSdkManager.isDebug()) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(buildPlatformMap));
                    }
                    // One map is shared by all four pool scans, so a loader key found in several
                    // pools is collected once.
                    ArrayMap<String, AdLoader> arrayMap = new ArrayMap<>();
                    AbnormalParamFilter.filterLoaders(AdLoaderPool.getReporterFactory().getAllAdSets(), buildPlatformMap, arrayMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AbnormalParamFilter.filterLoaders(AdLoaderPool.getLogBuilderFactory().getAllAdSets(), buildPlatformMap, arrayMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AbnormalParamFilter.filterLoaders(AdLoaderPool.getTrackerFactory().getAllAdSets(), buildPlatformMap, arrayMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AbnormalParamFilter.filterLoaders(AdLoaderPool.getLoggerFactory().getAllAdSets(), buildPlatformMap, arrayMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Loads are requested before the flag is cleared, so a new run cannot start
                    // while this pass is still collecting or loading.
                    AbnormalParamFilter.loadAll(context, arrayMap);
                    AbnormalParamFilter.running.set(false);
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AbnormalParamFilter.running.set(false);
            }
        });
    }

    private static void loadAll(Context context, ArrayMap<String, AdLoader> arrayMap) {
        if (arrayMap == null || arrayMap.isEmpty()) {
            return;
        }
        // Every collected loader is checked by canLoad, and only those that pass get a load
        // request.
        for (String str : arrayMap.keySet()) {
            AdLoader adLoader = arrayMap.get(str);
            if (adLoader != null && canLoad(adLoader)) {
                loadAd(context, adLoader);
            }
        }
    }

    // A loader may only be reloaded when its position is not already busy or cached anywhere.
    private static boolean canLoad(AdLoader adLoader) {
        String decode;
        // Without a position controller there is nothing to check, so the loader is rejected
        // without logging.
        if (adLoader == null || adLoader.getPositionController() == null) {
            return false;
        }
        AdPositionController positionController = adLoader.getPositionController();
        // The first condition that holds picks the reason logged with the position and ad id, and
        // the method returns false. The remaining checks are skipped.
        if (positionController.isFlag64Set()) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (positionController.hasFilter()) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (positionController.isBackupType()) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdLoaderPool.getReporterFactory().getCached(positionController.getAdPosKey()) != null) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (!(positionController.getAdListener() != null && positionController.getAdListener().isForceLoad()) && AdLoaderPool.getLogBuilderFactory().fetchLoader(positionController.getLoadCountString(), true) != null) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdLoaderPool.getTrackerFactory().obtainLoader(positionController.getTypeId(), positionController.getPositionId(), positionController.getAdPosId(), true) != null) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdLoaderPool.getLoggerFactory().peekLoader(positionController.getAdLoadCount()) != null) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // True only when none of the busy or cached checks matched.
            return true;
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId() + decode);
        return false;
    }
}
