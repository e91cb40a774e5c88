/*
 * Matches route items against the cached ad data by tag id, attaches cached segments, and passes
 * the list to a callback at once. Items still lacking segments are then requested through the
 * listener, and each success loads a protobuf strategy file from app-specific external storage
 * into the ad cache. A latch only feeds a debug log of how many requests answered within 30
 * seconds. setListener must be called before items that need a load are resolved.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyManager {
    /**
     * Subdirectory of the external files root that holds the strategy files.
     */
    private static final String cacheDirName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passing null to getExternalFilesDir selects the root of the app's external files directory.
     */
    private static final String externalDirName = null;
    /**
     * Created lazily with the application context.
     */
    private static AdStrategyManager instance;
    private final Context context;
    private AutoStrategyManager listener;

    private AdStrategyManager(Context context) {
        this.context = context;
    }

    public static AdStrategyManager getInstance() {
        if (instance == null) {
            instance = new AdStrategyManager(AdSdkManager.getApplication());
        }
        return instance;
    }

    /**
     * Searches routeList before extraRouteList and returns the first match's segments, which may
     * be empty. Returns null when the cache is null or no tag id matches. tagId must be non-null.
     */
    private ArrayList<AdCacheBean.Segment> findRecordsForKey(AdCacheBean adSource, String tagId) {
        if (adSource == null) {
            return null;
        }
        if (adSource.routeList() != null && adSource.routeList().size() > 0) {
            for (AdCacheBean.Route2 item : adSource.routeList()) {
                if (tagId.equals(item.tagId())) {
                    return item.segments();
                }
            }
        }
        if (adSource.extraRouteList() != null && adSource.extraRouteList().size() > 0) {
            for (AdCacheBean.Route2 item2 : adSource.extraRouteList()) {
                if (tagId.equals(item2.tagId())) {
                    return item2.segments();
                }
            }
        }
        return null;
    }

    // Loads the strategy for every item that has no segments yet and logs the result
    // once all requests have answered or 30 seconds have passed.
    private void fetchPending(final List<AdCacheBean.Route2> allList, List<AdCacheBean.Route2> toLoadList) {
        // The latch starts at the number of items, and each item counts down once: at once if it
        // already has segments, else when the listener reports success or error. With three items
        // where one never answers, the wait below times out with a count of 1.
        if (toLoadList.size() != 0) {
            final CountDownLatch latch = new CountDownLatch(toLoadList.size());
            final long si = System.currentTimeMillis();
            for (AdCacheBean.Route2 item : toLoadList) {
                final String schemeId = item.schemeId();
                final String tagId = item.tagId();
                // Callers pass items that are already in allList, so this only adds missing ones.
                if (!allList.contains(item)) {
                    allList.add(item);
                }
                if (item.segments() == null || item.segments().size() <= 0) {
                    this.listener.reportEventWithCallback(tagId, schemeId, new AdCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            latch.countDown();
                            AdStrategyManager.this.loadStrategy(tagId, schemeId);
                        }

                        @Override
                        public void onError(String data) {
                            latch.countDown();
                        }
                    });
                } else {
                    latch.countDown();
                }
            }
            // The wait runs off the calling thread, so this method returns at once. Its outcome,
            // the remaining count and the elapsed milliseconds only go to the debug log.
            ThreadHelper.postToBackground(new Runnable() {
                public void run() {
                    try {
                        // await is true only if all items counted down within 30 seconds.
                        String str = latch.await(30, TimeUnit.SECONDS)
                                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                                : StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - si;
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + latch.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    }

    /**
     * Returns false for a null or missing file or when delete throws, else the result of
     * File.delete.
     */
    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try {
            return file.delete();
        } catch (Exception e) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsoluteFile());
            return false;
        }
    }

    public void saveItem(AdCacheBean.Route2 item) {
        AdCacheStore.addCacheSourceItem(item);
    }

    /**
     * The strategy file is named by tagId. A missing, unreadable or unparseable file, or a
     * strategy with no tables, is reported with recordEvent and nothing is cached.
     */
    public void loadStrategy(String tagId, String schemeId) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            strategy = readStrategy(tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tagId);
            this.listener.recordEvent(tagId, schemeId);
            return;
        }
        AdCacheBean.Route2 cacheItem = AdStrategyConverter.convertStrategy(strategy);
        cacheItem.bindSchemeId(schemeId);
        AdCacheStore.putAdCacheSource(cacheItem);
    }

    public void setListener(AutoStrategyManager listener) {
        this.listener = listener;
    }

    public File getCacheFile(String fileName) {
        // mkdirs creates the directory on first use, so even lookups through findExistingCacheFile
        // have this side effect.
        File dir = new File(this.context.getExternalFilesDir(externalDirName), cacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * Returns every item in input order, with cached segments attached where found; null or empty
     * input yields an empty list. The callback runs before pending items are fetched, so
     * strategies loaded later reach only the ad cache, not these items.
     */
    @WorkerThread
    public void resolveItems(ArrayList<AdCacheBean.Route2> list, ResultCallback2<List<AdCacheBean.Route2>> callback) {
        if (list == null || list.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }
        List<AdCacheBean.Route2> list2 = new ArrayList<>();
        List<AdCacheBean.Route2> tempList = new ArrayList<>();
        AdCacheBean cache = AdCacheStore.loadAdCache();
        for (int i = 0; i < list.size(); i++) {
            AdCacheBean.Route2 item = list.get(i);
            // Null means no route has this tag id, and an empty list means a route exists without
            // segments; both cases are queued for loading.
            ArrayList<AdCacheBean.Segment> records = findRecordsForKey(cache, item.tagId());
            if (records == null || records.size() <= 0) {
                if (records == null) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.tagId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.tagId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                tempList.add(item);
            } else {
                item.attachSegments(records);
            }
            list2.add(item);
        }
        callback.onResult(list2);
        if (tempList.size() > 0) {
            fetchPending(list2, tempList);
        }
    }

    /**
     * try-with-resources closes the stream even when parsing throws; parse errors propagate to the
     * caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File file) throws Exception {
        try (FileInputStream input = new FileInputStream(file)) {
            return AdAutoStrategyProto.AdAutoStrategy.parseFrom(input);
        }
    }

    /**
     * Returns null when the file is missing or unreadable. Otherwise parse exceptions are thrown,
     * and loadStrategy catches them.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String path) throws Exception {
        File cache = getCacheFile(path);
        if (!cache.exists() || !cache.canRead()) {
            return null;
        }
        return parseStrategyFile(cache);
    }

    /**
     * Works like resolveItems, but each element is turned into a route by parsing its JSON text
     * with fastjson. A null or empty array gives the callback null rather than an empty list.
     */
    @WorkerThread
    public void parseJsonItems(JSONArray array, ResultCallback2<List<AdCacheBean.Route2>> callback) {
        if (array == null || array.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        List<AdCacheBean.Route2> list = new ArrayList<>();
        List<AdCacheBean.Route2> tempList = new ArrayList<>();
        AdCacheBean cache = AdCacheStore.loadAdCache();
        for (int i = 0; i < array.length(); i++) {
            AdCacheBean.Route2 item = JSON.parseObject(array.optJSONObject(i).toString(), AdCacheBean.Route2.class);
            ArrayList<AdCacheBean.Segment> records = findRecordsForKey(cache, item.tagId());
            if (records == null || records.size() <= 0) {
                if (records == null) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.tagId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.tagId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                tempList.add(item);
            } else {
                item.attachSegments(records);
            }
            list.add(item);
        }
        callback.onResult(list);
        if (tempList.size() > 0) {
            fetchPending(list, tempList);
        }
    }

    public File findExistingCacheFile(String fileName) {
        File file = getCacheFile(fileName);
        if (file.exists() && file.canRead()) {
            return file;
        }
        return null;
    }
}
