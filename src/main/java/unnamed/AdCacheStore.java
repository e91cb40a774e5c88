/*
 * Persists ad configuration and display counters as fastjson strings in MMKV stores, and keeps two
 * in-memory structures for position readiness and fallback position configs. Loaders read a string
 * from a store and parse it. On a parse failure they report the raw string through AdStatReporter
 * instead of throwing. The counter loaders then build fresh objects stamped with the current time,
 * so callers always get non-null maps. Savers serialize and encode while swallowing errors, and
 * the counter savers do this later on a pool thread. Ad-click cache calls are forwarded to
 * AdClickCache.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheStore {
    /**
     * Store ids and entry keys are decoded once when the class loads. A store id selects an MMKV
     * instance through MmkvHelper2, and a key names an entry inside that instance; most keys below
     * live in the store named by adConfigCacheId.
     */
    private static final String positionCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adConfigCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String highEcpmCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typeShowCountsCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sourceIdMapCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adSourceIdsCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String highEcpmCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adConfigKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String showCountsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typeShowCountsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String positionStgKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Position ids marked ready in this process; held only in memory, so the set starts empty
     * after every restart.
     */
    private static final Set<String> readyPositionIds = new HashSet<>();
    /**
     * Position configs handed to cachePositionConfigInMemory; getPositionConfig consults this map
     * only when no persisted config for the id can be loaded.
     */
    private static final Map<String, PositionConfigBean> positionConfigMemory = new HashMap<>();

    /**
     * Reading, checking and changing the ad-click cache are all delegated to AdClickCache; this
     * class holds none of that state.
     */
    public static AdCacheBean loadAdCache() {
        return AdClickCache.getCache();
    }

    public static boolean isAdCacheReady() {
        return AdClickCache.hasCache();
    }

    public static void putAdCacheSource(AdCacheBean.Route2 sourceItem) {
        AdClickCache.updateRecord(sourceItem);
    }

    public static void addCacheSourceItem(AdCacheBean.Route2 sourceItem) {
        AdClickCache.addRecord(sourceItem);
    }

    /**
     * Decrypts the text with EncryptedConfigUtil and stores the plain result under
     * adSourceIdsCacheId, where loadAdSourceIds expects a JSON array. Null or empty input returns
     * before touching the store. A failing decrypt or write is swallowed, leaving any earlier
     * value in place.
     */
    public static void saveEncryptedAdSourceIds(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return;
        }
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            String adSourceIds = EncryptedConfigUtil.decrypt(encrypted);
            mmkv.encode(adSourceIdsCacheId, adSourceIds);
        } catch (Exception ignored) {
        }
    }

    /**
     * Keys the map by each entry's platform in upper case, so callers must look up upper-case
     * names: an entry with platform "abc" is found under "ABC". Entries without a platform are
     * dropped, and a later entry with the same platform replaces an earlier one. Missing data or a
     * parse error yields an empty map, never null.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIds() {
        Map<String, AdSourceIDConfig> sourceIds = new HashMap<>();
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            String jsonStr = mmkv.decodeString(adSourceIdsCacheId);
            List<AdSourceIDConfig> list = JSON.parseArray(jsonStr, AdSourceIDConfig.class);
            if (list != null) {
                for (AdSourceIDConfig item : list) {
                    if (item.platform != null) {
                        sourceIds.put(item.platform.toUpperCase(), item);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return sourceIds;
    }

    public static void recordAdCacheItem(AdCacheBean adCache) {
        AdClickCache.setCache(adCache);
    }

    /**
     * Reflects only addReadyPositionId calls made in this process.
     */
    public static boolean isPositionReady(String positionId) {
        return readyPositionIds.contains(positionId);
    }

    public static void addReadyPositionId(String positionId) {
        readyPositionIds.add(positionId);
    }

    /**
     * Looks only at the persisted config, not the in-memory fallback. A strategy id is returned
     * only when the config's limitStg is empty; a non-empty limitStg or a missing stored config
     * gives null.
     */
    public static String getStgIdForPosition(String positionId) {
        PositionConfigBean configBean = loadPositionConfig(positionId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        }
        return null;
    }

    public static void cachePositionConfigInMemory(String positionId, PositionConfigBean positionConfig) {
        positionConfigMemory.put(positionId, positionConfig);
    }

    /**
     * Prefers the persisted config and uses the memory map only if the store has nothing for the
     * id or parsing failed. Returns null when neither source has it.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        PositionConfigBean configFromCache = loadPositionConfig(positionId);
        if (configFromCache != null) {
            return configFromCache;
        }
        return positionConfigMemory.get(positionId);
    }

    /**
     * Each position's config is stored as JSON in the positionCacheId store, keyed by the position
     * id itself. An absent entry returns null without any report. A read or parse exception
     * reports the position id and raw JSON, then returns null.
     */
    public static PositionConfigBean loadPositionConfig(String positionId) {
        PositionConfigBean positionConfig;
        String positionConfigJson = null;
        try {
            MMKV cacheStore = MmkvHelper2.getStore(positionCacheId);
            positionConfigJson = cacheStore.decodeString(positionId, null);
            if (positionConfigJson == null) {
                return null;
            }
            positionConfig = JSON.parseObject(positionConfigJson, PositionConfigBean.class);
        } catch (Exception exc) {
            AdResultResponse errorResponse = new AdResultResponse();
            errorResponse.adPosId = positionId;
            errorResponse.resultInfo = positionConfigJson;
            errorResponse.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(errorResponse);
            positionConfig = null;
        }
        if (positionConfig != null) {
            // Every bean returned from here carries the from-cache flag; beans placed only in the
            // memory map are never marked by this method.
            positionConfig.setConfigFromCache(true);
        }
        return positionConfig;
    }

    /**
     * Writes synchronously on the calling thread, logging the full JSON first; any serialization
     * or write error is swallowed.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean positionConfig) {
        try {
            MMKV cacheStore = MmkvHelper2.getStore(positionCacheId);
            String configJson = JSON.toJSONString(positionConfig);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + configJson);
            cacheStore.encode(positionId, configJson);
        } catch (Exception ignored) {
        }
    }

    /**
     * Performs the same write as savePositionConfig, but on a background thread and without the
     * log line. The callback is posted to the main thread in finally, so it runs after both
     * success and failure and cannot tell which occurred.
     */
    public static void savePositionConfigAsync(String positionId, PositionConfigBean positionConfig, Runnable callback) {
        ThreadHelper.postToBackground(() -> {
            try {
                MMKV cacheStore = MmkvHelper2.getStore(positionCacheId);
                String configJson = JSON.toJSONString(positionConfig);
                cacheStore.encode(positionId, configJson);
            } catch (Exception ignored) {
            } finally {
                ThreadHelper.postToMain(callback);
            }
        });
    }

    /**
     * Skips null configs and configs with no position type entries, so such a config never
     * overwrites a stored one. On success the JSON goes under the highEcpmCacheId key, and the
     * current time in milliseconds under typeShowCountsCacheId, which
     * getTypeShowCountsCreationTime later returns.
     */
    public static void saveAdConfig(AdStrategyConfig adStrategyConfig) {
        if (adStrategyConfig == null || adStrategyConfig.positionAdTypeConfigs == null || adStrategyConfig.positionAdTypeConfigs.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            String adConfigJson = JSON.toJSONString(adStrategyConfig);
            mmkv.encode(highEcpmCacheId, adConfigJson);
            mmkv.encode(typeShowCountsCacheId, System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same store as the ad config but the highEcpmCacheKey entry; errors are swallowed.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean configBean) {
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            String json = JSON.toJSONString(configBean);
            mmkv.encode(highEcpmCacheKey, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the value written by saveHighEcpmPositionConfig. Any exception while reading or
     * parsing is reported with the raw JSON and turned into a null result.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmPositionConfig() {
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            json = mmkv.decodeString(highEcpmCacheKey, null);
            return JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
            return null;
        }
    }

    /**
     * Counterpart of saveAdConfig: reads the highEcpmCacheId entry of the ad config store,
     * reporting and returning null on failure.
     */
    public static AdStrategyConfig loadAdConfig() {
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            json = mmkv.decodeString(highEcpmCacheId, null);
            return JSON.parseObject(json, AdStrategyConfig.class);
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
            return null;
        }
    }

    @NonNull
    public static PositionShowCounts loadPositionShowCounts() {
        PositionShowCounts showCounts = null;
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            json = mmkv.decodeString(adConfigKey);
            if (!TextUtils.isEmpty(json)) {
                showCounts = JSON.parseObject(json, PositionShowCounts.class);
            }
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
        }
        if (showCounts == null) {
            showCounts = new PositionShowCounts();
            showCounts.creationTime = System.currentTimeMillis();
            showCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON can parse into an object that lacks the map, so the map is filled in
        // separately from the null-object case.
        if (showCounts.adPositionCurrentShowCountMap == null) {
            showCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return showCounts;
    }

    /**
     * Serialization runs later on a pool thread, so the saved JSON reflects the object's state at
     * that moment, including changes made after this call returns. Errors are swallowed.
     */
    public static void savePositionShowCounts(PositionShowCounts showCounts) {
        ThreadPoolHelper.runOnPool(() -> {
            try {
                MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
                String json = JSON.toJSONString(showCounts);
                mmkv.encode(adConfigKey, json);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Writes under showCountsKey, the entry read by loadTypeShowCountsRecord, using the same
     * deferred, error-swallowing pool write as savePositionShowCounts.
     */
    public static void saveTypeShowCountsAsync(TypeShowCounts typeShowCounts) {
        ThreadPoolHelper.runOnPool(() -> {
            try {
                MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
                String json = JSON.toJSONString(typeShowCounts);
                mmkv.encode(showCountsKey, json);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Returns a usable object in every case. A missing or unparsable record becomes a fresh one
     * stamped with the current time, and each of the three maps is created if the stored JSON
     * lacked it. Parse failures are reported with the raw JSON first.
     */
    public static TypeShowCounts loadTypeShowCountsRecord() {
        TypeShowCounts typeShowCounts;
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            json = mmkv.decodeString(showCountsKey);
            typeShowCounts = JSON.parseObject(json, TypeShowCounts.class);
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
            typeShowCounts = null;
        }
        if (typeShowCounts == null) {
            typeShowCounts = new TypeShowCounts();
            typeShowCounts.creationTime = System.currentTimeMillis();
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCountMap == null) {
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.totalTypeShowCountMap == null) {
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return typeShowCounts;
    }

    /**
     * Returns the time saveAdConfig last succeeded, not the creationTime inside TypeShowCounts;
     * MMKV yields 0 when the entry was never written.
     */
    public static long getTypeShowCountsCreationTime() {
        MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
        return mmkv.decodeLong(typeShowCountsCacheId);
    }

    /**
     * Uses its own store, with the store id doubling as the entry key. Unlike the counter loaders
     * it has no default: a missing entry or a parse failure can leave the result null, so callers
     * must check it.
     */
    public static Map<String, String> loadSourceIdMap() {
        Map<String, String> sourceIdMap = null;
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(sourceIdMapCacheId);
            json = mmkv.decodeString(sourceIdMapCacheId, null);
            sourceIdMap = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
        }
        return sourceIdMap;
    }

    /**
     * Overwrites the whole map under the same store id and key that loadSourceIdMap reads; errors
     * are swallowed.
     */
    public static void saveSourceIdMap(Map<String, String> sourceIdMap) {
        try {
            MMKV mmkv = MmkvHelper2.getStore(sourceIdMapCacheId);
            String json = JSON.toJSONString(sourceIdMap);
            mmkv.encode(sourceIdMapCacheId, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Persists a SourceShowCounts under typeShowCountsKey, which loadTypeShowCounts reads back.
     * The write happens later on a pool thread, and errors are swallowed.
     */
    public static void saveTypeShowCounts(SourceShowCounts sourceShowCounts) {
        ThreadPoolHelper.runOnPool(() -> {
            try {
                MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
                String json = JSON.toJSONString(sourceShowCounts);
                mmkv.encode(typeShowCountsKey, json);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Loads the per-source counters saved by saveTypeShowCounts. When nothing parses it falls back
     * to a fresh object stamped with the current time and an empty map, and it creates the map if
     * the stored JSON lacked it.
     */
    public static SourceShowCounts loadTypeShowCounts() {
        SourceShowCounts sourceShowCounts = null;
        String json = null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(adConfigCacheId);
            json = mmkv.decodeString(typeShowCountsKey);
            sourceShowCounts = JSON.parseObject(json, SourceShowCounts.class);
        } catch (Exception exc) {
            AdResultResponse response = new AdResultResponse();
            response.resultInfo = json;
            response.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(response);
            sourceShowCounts = null;
        }
        if (sourceShowCounts == null) {
            sourceShowCounts = new SourceShowCounts();
            sourceShowCounts.creationTime = System.currentTimeMillis();
            sourceShowCounts.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCounts.sourcesShowCountMap == null) {
            sourceShowCounts.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return sourceShowCounts;
    }

    /**
     * Serialized as JSON by savePositionShowCounts. The JSONField names fix the stored keys, so
     * renaming a Java field keeps old data readable as long as the annotation stays.
     */
    public static class PositionShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime; // 首次创建时间

        // 广告位展示次数
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Counts keyed by integer ad type. The three maps are filled independently, and nothing in
     * this class resets them.
     */
    public static class TypeShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime; // 首次创建时间

        // 广告平台（广告类型）的展示次数
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }

    /**
     * The map is stored under the JSON name todaySourcesShowCountMap rather than its Java name, so
     * reading existing data depends on that annotation staying as it is.
     */
    public static class SourceShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime; // 首次创建时间

        // 今日各广告源的展示次数
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourcesShowCountMap;
    }
}
