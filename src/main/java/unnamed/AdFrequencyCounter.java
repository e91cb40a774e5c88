/*
 * Keeps per-day counters of ad activity in three records loaded lazily from AdCacheStore: counts
 * keyed by integer ad type, counts keyed by position string, and counts keyed by the loader task's
 * log tag. Each private getter loads its record on first use. When the stored creation time falls
 * on a different day per TimeSync, the getter swaps in empty per-day maps and stamps the current
 * time, so every read and write must go through a getter to see the reset. recordLoad and
 * recordEvent increment counts and persist them, and the public getters return 0 for absent keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public class AdFrequencyCounter {
    /**
     * Cached type-keyed record; null until getSessionStats first loads it, after which the same
     * object is mutated in place and saved.
     */
    private AdCacheStore.TypeShowCounts sessionStats;

    /**
     * Returns the position-keyed map, loading stringStats on first call. On a day change it
     * installs an empty map and resets the creation time; the later null check also covers a
     * record loaded without a map, so callers never receive null.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        if (stringStats == null) {
            stringStats = AdCacheStore.loadPositionShowCounts();
        }
        long saveTime = stringStats.creationTime;
        if (!TimeSync.isSameSyncDay(System.currentTimeMillis(), saveTime)) {
            //清空已保存的结果
            stringStats.creationTime = System.currentTimeMillis();
            stringStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            AppLog.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        if (stringStats.adPositionCurrentShowCountMap == null) {
            stringStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return stringStats.adPositionCurrentShowCountMap;
    }

    /**
     * Returns the holder's single instance; the private constructor leaves this as the only way to
     * obtain one.
     */
    public static AdFrequencyCounter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Same lazy-load-and-daily-reset pattern as getStringCounts, for the type-keyed record. Only
     * the two today maps are replaced on a new day; totalTypeShowCountMap is kept, so it
     * accumulates across days.
     */
    private AdCacheStore.TypeShowCounts getSessionStats() {
        if (sessionStats == null) {
            sessionStats = AdCacheStore.loadTypeShowCountsRecord();
        }
        long saveTime = sessionStats.creationTime;
        if (!TimeSync.isSameSyncDay(System.currentTimeMillis(), saveTime)) {
            //清空已保存的结果
            sessionStats.creationTime = System.currentTimeMillis();
            sessionStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            sessionStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            AppLog.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sessionStats;
    }

    private AdCacheStore.SourceShowCounts adStats;

    private AdFrequencyCounter() {}

    /**
     * Lazy load and daily reset for the source-keyed record; the whole sourcesShowCountMap is
     * emptied when the day changes.
     */
    private AdCacheStore.SourceShowCounts getAdStats() {
        if (adStats == null) {
            adStats = AdCacheStore.loadTypeShowCounts();
        }
        long creationTime = adStats.creationTime;
        if (!TimeSync.isSameSyncDay(System.currentTimeMillis(), creationTime)) {
            //清空已保存的结果
            adStats.creationTime = System.currentTimeMillis();
            adStats.sourcesShowCountMap = new ConcurrentHashMap<>();
            AppLog.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adStats;
    }

    /**
     * Reads the type's count from the second today map, which recordLoad increments only when the
     * loader has no task or its task's log tag differs from a fixed decoded tag; returns 0 when
     * the type is missing.
     */
    public int getClickCount(int adType) {
        ConcurrentHashMap<Integer, Integer> excludeBingomobi = getSessionStats().todayTypeShowCountMapExcludeBingomobi;
        if (!excludeBingomobi.isEmpty() && excludeBingomobi.containsKey(adType)) {
            Integer show = excludeBingomobi.get(adType);
            if (show != null) {
                return show;
            }
        }
        return 0;
    }

    /**
     * Today's number of recordLoad calls for this type, whatever the task; 0 if there were none.
     */
    public int getImpressionCount(int adType) {
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = getSessionStats().todayTypeShowCountMap;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(adType)) {
            Integer show = todayTypeShowCountMap.get(adType);
            if (show != null) {
                return show;
            }
        }
        return 0;
    }

    /**
     * Today's recordEvent count for the position; 0 if it was never recorded.
     */
    public int getStringCount(String position) {
        ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap = getStringCounts();
        if (!adPositionCurrentShowCountMap.isEmpty() && adPositionCurrentShowCountMap.containsKey(position)) {
            Integer currentShow = adPositionCurrentShowCountMap.get(position);
            if (currentShow != null) {
                return currentShow;
            }
        }
        return 0;
    }

    /**
     * Looks up one fixed decoded key in the source-keyed map through getNamedCount.
     */
    public int getDefaultCount() {
        return getNamedCount(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Counts one load for the loader's ad type in up to three type maps. When the loader has a
     * task, it also counts the load in the source map under the task's log tag and under a fixed
     * key. The type record is saved asynchronously before the task check, so it persists even on
     * the early return; the source record is saved synchronously at the end. Example: if today's
     * count for type 3 is 4, it becomes 5.
     */
    public void recordLoad(AdLoader adLoader) {
        int positionId = adLoader.getAdType();
        AdCacheStore.TypeShowCounts sessionStats = getSessionStats();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = sessionStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi = sessionStats.todayTypeShowCountMapExcludeBingomobi;
        int showCount = 1;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(positionId)) {
            Integer currentShow = todayTypeShowCountMap.get(positionId);
            if (currentShow != null) {
                showCount += currentShow;
            }
        }
        todayTypeShowCountMap.put(positionId, showCount);

        // A null task counts as not matching the fixed tag, so loads without a task are still
        // added to the second map.
        if (adLoader.getTask() == null || !StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(adLoader.getTask().getLogTag())) {
            int excludeCount = 1;
            if (!todayTypeShowCountMapExcludeBingomobi.isEmpty() && todayTypeShowCountMapExcludeBingomobi.containsKey(positionId)) {
                Integer integer = todayTypeShowCountMapExcludeBingomobi.get(positionId);
                if (integer != null) {
                    excludeCount += integer;
                }
            }
            todayTypeShowCountMapExcludeBingomobi.put(positionId, excludeCount);
        }
        // Lifetime count per type: getSessionStats never clears this map on a new day.
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = sessionStats.totalTypeShowCountMap;
        int totalShow = 1;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(positionId)) {
            Integer integer = totalTypeShowCountMap.get(positionId);
            if (integer != null) {
                totalShow += integer;
            }
        }
        totalTypeShowCountMap.put(positionId, totalShow);
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + showCount);
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + totalShow);

        AdCacheStore.saveTypeShowCountsAsync(sessionStats);

        BaseTask task = adLoader.getTask();
        // Without a task there is no log tag, so the source map is left unchanged.
        if (task == null) {
            return;
        }
        String logTag = task.getLogTag();
        AdCacheStore.SourceShowCounts adStats1 = getAdStats();
        ConcurrentHashMap<String, Integer> sourcesShowCountMap = adStats1.sourcesShowCountMap;
        int tagIncrement = 1;
        int adTypeIncrement = 1;
        // Both counters start at 1 and add any stored value, so an empty map yields 1 for each
        // key.
        if (!sourcesShowCountMap.isEmpty()) {
            if (sourcesShowCountMap.containsKey(logTag)) {
                Integer currentShow = sourcesShowCountMap.get(logTag);
                if (currentShow != null) {
                    tagIncrement += currentShow;
                }
            }
            if (sourcesShowCountMap.containsKey(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                Integer integer = sourcesShowCountMap.get(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (integer != null) {
                    adTypeIncrement = integer + 1;
                }
            }
        }
        // Both keys are written on every call; if logTag equals the fixed key, the second put wins
        // and the entry holds tagIncrement.
        sourcesShowCountMap.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), adTypeIncrement);
        sourcesShowCountMap.put(logTag, tagIncrement);
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + adTypeIncrement);
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + logTag + StringDecoder.decode(new byte[]{},
                new byte[]{}) + tagIncrement);
        AdCacheStore.saveTypeShowCounts(adStats1);
    }

    /**
     * Cumulative count for the type from totalTypeShowCountMap, which survives day changes; 0 if
     * absent.
     */
    public int getLoadCount(int adType) {
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = getSessionStats().totalTypeShowCountMap;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(adType)) {
            Integer show = totalTypeShowCountMap.get(adType);
            if (show != null) {
                return show;
            }
        }
        return 0;
    }

    /**
     * Builds one entry per position from today's map, each followed by two newlines. Entries with
     * a null value are skipped, and the order follows the map's key iteration.
     */
    public String dumpCounts() {
        StringBuilder result = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        for (String k : counts.keySet()) {
            Integer integer = counts.get(k);
            if (integer != null) {
                result.append(k).append(StringDecoder.decode(new byte[]{},
                                new byte[]{}))
                        .append(integer).append("\n").append("\n");
            }
        }
        return result.toString();
    }

    /**
     * Today's count recorded by recordLoad for a source tag; 0 if absent.
     */
    public int getNamedCount(String sourceTag) {
        ConcurrentHashMap<String, Integer> sourcesShowCountMap = getAdStats().sourcesShowCountMap;
        if (!sourcesShowCountMap.isEmpty() && sourcesShowCountMap.containsKey(sourceTag)) {
            Integer show = sourcesShowCountMap.get(sourceTag);
            if (show != null) {
                return show;
            }
        }
        return 0;
    }

    /**
     * Holds the instance in a static final field, created when this class is initialized on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final AdFrequencyCounter INSTANCE = new AdFrequencyCounter();

        private SingletonHolder() {}

        public static AdFrequencyCounter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Position-keyed record; null until getStringCounts loads it. recordEvent saves it after each
     * increment.
     */
    private AdCacheStore.PositionShowCounts stringStats = null;

    /**
     * Adds one to today's count for the position and saves the whole record synchronously; a null
     * position is ignored. Example: a position seen twice today becomes 3.
     */
    public void recordEvent(String position) {
        if (position == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        int show = 1;
        if (!counts.isEmpty() && counts.containsKey(position)) {
            Integer currentShow = counts.get(position);
            if (currentShow != null) {
                show += currentShow;
            }
        }
        counts.put(position, show);
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}), position + StringDecoder.decode(new byte[]{},
                new byte[]{}) + show);
        // stringStats is non-null here because the getStringCounts call above loaded it.
        AdCacheStore.savePositionShowCounts(stringStats);
    }
}
