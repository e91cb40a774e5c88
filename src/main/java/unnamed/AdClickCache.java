/*
 * Caches ad strategy records in an MMKV store, one JSON entry per record keyed by its strategy id,
 * plus an index entry that joins all ids with a separator. getCache serves a softly referenced
 * in-memory bean and otherwise rebuilds it from the index and entries through loadFromMMKV.
 * setCache puts a bean in memory and rewrites the index in the background via persistCache, which
 * also deletes entries and files for ids that have left the index. addRecord and updateRecord
 * write single records on a background thread through saveRecord, so record entries and the index
 * are written separately.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdClickCache {
    /**
     * Removed from the store at the start of every persistCache call.
     */
    private static final String LEGACY_KEY;
    /**
     * Store id passed to MmkvHelper2.getStore by every read and write here.
     */
    public static final String MMKV_ID;
    /**
     * Key of the in-memory soft reference; hasCache reads the store under this same key.
     */
    public static final String CACHE_KEY;
    /**
     * Holds the wall-clock millis of the last index rewrite in persistCache.
     */
    public static final String UPDATE_TIME_KEY;
    /**
     * Index entry: all strategy ids joined by the separator, records first and legacy records
     * after.
     */
    private static final String PACKAGES_KEY;

    /**
     * Soft references let the bean be reclaimed under memory pressure, after which getCache
     * reloads it from the store; the concurrent map tolerates callers on different threads.
     */
    private static final Map<String, SoftReference<Object>> softCache = new ConcurrentHashMap<>();

    static {
        MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        LEGACY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        UPDATE_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        PACKAGES_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Removes stored entries whose keys are no longer in the new key list, together with their files.
    private static void removeStaleEntries(MMKV mmkv, String oldPackages,
                                           String newPackages) throws Exception {
        // No earlier index means nothing to remove; newPackages is never null here because
        // persistCache builds it with a StringBuilder.
        if(TextUtils.isEmpty(oldPackages)) return;
        String[] oldKeys = oldPackages.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String[] newKeys = newPackages.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Linear scan per old id; for example an old index of A, B, C and a new index of B, C
        // removes only A's entry and its file.
        for (String oldKey : oldKeys) {
            boolean found = false;
            for(String newKey:newKeys){
                if(oldKey.equals(newKey)){
                    found = true;
                    break;
                }
            }
            if(!found){
                // Ids double as store keys, so removing the id drops that record's JSON.
                mmkv.remove(oldKey);
                AdStrategyManager strategyManager=AdStrategyManager.getInstance();
                // Any exception here propagates to persistCache, which logs it; ids later in the
                // loop are then left in place.
                strategyManager.deleteFile(strategyManager.findExistingCacheFile(oldKey));
            }

        }
    }

    @WorkerThread
    private static void saveRecord(MMKV mmkv, AdCacheBean.Route2 record) {
        // The record is serialized with fastjson and stored under its strategy id, so a later save
        // with the same id overwrites it.
        String json = JSON.toJSONString(record);
        mmkv.encode(record.getAutoStrategyId(),json);
    }

    public static AdCacheBean getCache(){
        // The map lookup runs twice and the soft reference may be cleared; instanceof rejects both
        // a null and a cleared result.
        Object object=softCache.get(CACHE_KEY) != null ? softCache.get(CACHE_KEY).get():null;
        if(object instanceof AdCacheBean){
            return (AdCacheBean) object;
        }
        // Nothing usable in memory, so rebuild from the store; a null result is not cached and the
        // next call reads the store again.
        AdCacheBean adCacheBean = loadFromMMKV();
        if(adCacheBean != null){
            softCache.put(CACHE_KEY,new SoftReference<>(adCacheBean));
        }
        return adCacheBean;
    }

    @WorkerThread
    private static void persistCache(AdCacheBean cacheBean) {
        if(cacheBean == null){
            return;
        }
        MMKV mmkv = MmkvHelper2.getStore(MMKV_ID);
        mmkv.remove(LEGACY_KEY);
        StringBuilder keysBuilder=new StringBuilder();
        // Records come before legacy records, which fixes the index order that loadFromMMKV later
        // follows.
        List<AdCacheBean.Route2> agregateRecords=new ArrayList<>();
        if(cacheBean.getRecords() != null){
            agregateRecords.addAll(cacheBean.getRecords());
        }
        if(cacheBean.getLegacyRecords() != null){
            agregateRecords.addAll(cacheBean.getLegacyRecords());
        }
        try {
            for (int index=0;index<agregateRecords.size();index++){
                keysBuilder.append(agregateRecords.get(index).getAutoStrategyId());
                // The separator goes only between ids, so three records give id1, separator, id2,
                // separator, id3 with nothing trailing.
                if(index != agregateRecords.size()-1){
                    keysBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            String newKeys=keysBuilder.toString();
            // The old index must be read before it is overwritten, or stale ids could not be
            // found.
            String oldKeys=mmkv.decodeString(PACKAGES_KEY);
            mmkv.encode(PACKAGES_KEY,newKeys);
            // The timestamp is written before stale removal, so it is recorded even if removal
            // then throws.
            mmkv.encode(UPDATE_TIME_KEY, System.currentTimeMillis());
            removeStaleEntries(mmkv,oldKeys,newKeys);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + newKeys);

        }catch (Exception e){
            // Failures are only printed and logged; whatever was written before the failure stays
            // in the store.
            e.printStackTrace();
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);

        }

    }
    /**
     * Reports whether the store holds a non-empty string under CACHE_KEY, without consulting the
     * in-memory cache or the index; on any exception it reports the failure and returns false.
     */
    public static boolean hasCache(){
        String cacheValue=null;
        try {
            MMKV mmkv = MmkvHelper2.getStore(MMKV_ID);
            cacheValue=mmkv.decodeString(CACHE_KEY,null);
            return !TextUtils.isEmpty(cacheValue);
        }catch (Exception e){
            AdResultResponse adResultResponse=new AdResultResponse();
            // cacheValue is still null when getting the store or decoding threw, so the report
            // then carries no value.
            adResultResponse.resultInfo = cacheValue;
            adResultResponse.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdStatReporter.reportObject(adResultResponse);
            return  false;
        }

    }
    /**
     * Returns null when the index is missing or empty; otherwise a bean whose records list holds
     * every entry that was found and parsed, in index order, with legacy records left unset.
     */
    private static AdCacheBean loadFromMMKV() {
        MMKV mmkv = MmkvHelper2.getStore(MMKV_ID);
        long now=System.currentTimeMillis();
        AdCacheBean adCacheBean=null;
        try {
            String keyValue=mmkv.decodeString(PACKAGES_KEY);
            String[] keysCache=TextUtils.isEmpty(keyValue) ? null:keyValue.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(keysCache==null || keysCache.length==0){
                return null;
            }
            adCacheBean=new AdCacheBean();
            ArrayList<AdCacheBean.Route2> assembledClicks=new ArrayList<>();
            adCacheBean.setRecords(assembledClicks);
            for (String key:keysCache){
                // Ids whose entry is missing or empty are skipped rather than failing the load.
                String json=mmkv.decodeString(key);
                if(!TextUtils.isEmpty(json)){
                    AdCacheBean.Route2 adEntry=JSON.parseObject(json, AdCacheBean.Route2.class);
                    assembledClicks.add(adEntry);
                }
            }
        }catch (Exception e){
            // A failure after the bean is created returns it with the records parsed so far; a
            // failure before that returns null.
            AdResultResponse adResultResponse=new AdResultResponse();
            adResultResponse.resultInfo = e.getMessage();
            adResultResponse.errorType = StringDecoder.decode(new byte[]{-59, -65, -121, -47, -68, -81, -33, -79, -98, -41, -89, -103, -43, -72, -91, -34, -102, -96, -45, -89, -120}, new byte[]{});
            AdStatReporter.reportObject(adResultResponse);
        }finally {
            // The elapsed load time is logged on every path, including the early null return.
            long end=System.currentTimeMillis();
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - now));
        }
        return adCacheBean;
    }
    /**
     * Replaces the tables of each cached record whose strategy id matches adEntry and saves it in
     * the background; an entry not already cached is ignored, not added. The HashSet merges
     * records and legacy records, collapsing duplicates as equals defines them. adEntry and its
     * strategy id must be non-null, and its tables non-null for the log line.
     */
    public static void updateRecord(AdCacheBean.Route2 adEntry){
        AdCacheBean adCacheBean=getCache();
        Set<AdCacheBean.Route2> assembledRecords=new HashSet<>();
        if(adCacheBean != null){
            if(adCacheBean.getRecords() !=null){
                assembledRecords.addAll(adCacheBean.getRecords());
            }
            if(adCacheBean.getLegacyRecords() != null){
                assembledRecords.addAll(adCacheBean.getLegacyRecords());
            }
        }
        if(assembledRecords.size() > 0){
            for(AdCacheBean.Route2 prevRecord:assembledRecords){
                String currentTitle=adEntry.getAutoStrategyId();
                String prevTitle=prevRecord.getAutoStrategyId();
                if(currentTitle.equals(prevTitle)){
                    // The cached object itself is changed, so the bean returned by getCache holds
                    // the new tables before the background save runs.
                    prevRecord.setTables(adEntry.getTables());
                    ThreadHelper.postToBackground(() -> saveRecord(MmkvHelper2.getStore(MMKV_ID), prevRecord));
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + prevRecord.getAutoStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntry.getTables().size());
                }

            }
        }
    }

    /**
     * Saves the entry in the background without touching the in-memory bean or the index, so
     * loadFromMMKV returns it only once its id is in the index; its tables must be non-null for
     * the log line.
     */
    public static void addRecord(AdCacheBean.Route2 adEntry){
        ThreadHelper.postToBackground(() -> saveRecord(MmkvHelper2.getStore(MMKV_ID), adEntry));
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntry.getAutoStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntry.getTables().size());
    }

    /**
     * A bean with no legacy records is ignored entirely, even if it has records; otherwise it
     * replaces the in-memory copy at once and the index is rewritten on a background thread.
     */
    public static void setCache(AdCacheBean cache) {
        if (cache == null || cache.getLegacyRecords() == null || cache.getLegacyRecords().isEmpty()) {
            return ;
        }
        softCache.put(CACHE_KEY, new SoftReference<>(cache));
        ThreadHelper.postToBackground(() -> persistCache(cache));
    }
}
