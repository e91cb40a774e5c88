/*
 * Caches preloaded ad loaders keyed by position text, with a cap on loads in flight and a time
 * limit on cached entries. preload first looks for a fresh cached loader, then a matching request
 * already in flight, then the cap; a request over the cap waits in a FIFO queue. Otherwise it
 * starts an AdPositionController flagged as preloaded, with a listener attached. When a load
 * succeeds, the listener stores the cache loader and its time. On success or failure, it drops the
 * request, starts the next queued one and may run a refresh pass. Callers read results through
 * getValidLoader or takeLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloader {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int MAX_CONCURRENT_LOADS = 5;
    private static volatile AdPreloader instance;
    /**
     * Static, so setExpireMinutes changes the limit for every entry, including ones already
     * cached; the default of 45 minutes is 2,700,000 ms.
     */
    private static long expireMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * In-flight requests, read and changed under lock; entries are matched by their text, not by
     * object identity.
     */
    private volatile Set<TextHolder> activeRequests = new HashSet();
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Requests deferred by the cap; each finished load drains at most one entry.
     */
    private Queue<TextHolder> pendingQueue = new LinkedBlockingQueue();
    /**
     * Starts at 0, so the first refresh pass always passes the time check.
     */
    private volatile long lastRefreshTime;
    /**
     * Completion time of each cached load; a missing entry counts as expired.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap();

    private AdPreloader() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    private void addRequest(TextHolder textHolder) {
        this.lock.writeLock().lock();
        try {
            this.activeRequests.add(textHolder);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Two different TextHolder objects with the same text count as a duplicate here.
     */
    private boolean containsRequest(TextHolder textHolder) {
        this.lock.readLock().lock();
        try {
            Iterator<TextHolder> it = this.activeRequests.iterator();
            while (it.hasNext()) {
                if (it.next().getText().equals(textHolder.getText())) {
                    return true;
                }
            }
            return false;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    private boolean isExpired(String str) {
        Long l = this.loadTimes.get(str);
        // Example: with a load at time t and a 45-minute limit, the entry is already expired at
        // exactly t + 45 minutes, because the test is >=.
        return l == null || System.currentTimeMillis() - l.longValue() >= expireMillis;
    }

    private void enqueue(TextHolder textHolder) {
        this.pendingQueue.add(textHolder);
    }

    /**
     * With no top activity nothing is polled, so the queue keeps its entries; a polled entry with
     * empty text is dropped.
     */
    private void loadNextPending() {
        Activity topActivity = AdSdkManager.getTopActivity();
        if (topActivity != null) {
            TextHolder poll = this.pendingQueue.poll();
            if (poll != null && !TextUtils.isEmpty(poll.getText())) {
                preload(topActivity, poll);
            }
        }
    }

    /**
     * Matches are collected first and removed afterwards, so the set is not changed while it is
     * being iterated.
     */
    private void removeRequestsById(String str) {
        this.lock.writeLock().lock();
        try {
            ArrayList arrayList = new ArrayList();
            for (TextHolder textHolder : this.activeRequests) {
                if (textHolder.getText().equals(str)) {
                    arrayList.add(textHolder);
                }
            }
            this.activeRequests.removeAll(arrayList);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * z is passed to the container as the force-load flag.
     */
    public void preload(Activity activity, TextHolder textHolder, boolean z) {
        if (activity == null || activity.getApplicationContext() == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String text = textHolder.getText();
        // A fresh cache hit starts no load but still gives one queued request a chance to run.
        if (this.loaders.get(text) != null && !isExpired(text)) {
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            loadNextPending();
            return;
        }
        if (containsRequest(textHolder)) {
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            return;
        }
        // Example: with five requests in flight, a sixth distinct text goes to the queue instead
        // of loading.
        if (this.activeRequests.size() >= 5) {
            enqueue(textHolder);
            AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
            return;
        }
        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
        final AdContainerParams containerParams = new AdContainerParams();
        containerParams.setPreloaded(true);
        containerParams.setForceLoad(z);
        final AdPositionController positionController = new AdPositionController(activity, textHolder, containerParams);
        positionController.addObserver(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader currentLoader = positionController.getCurrentLoader();
                if (currentLoader != null) {
                    // The stored value is the loader's cache loader, not the controller's current
                    // loader itself.
                    AdPreloader.this.loaders.put(text, currentLoader.getCacheLoader());
                    AdPreloader.this.loadTimes.put(text, Long.valueOf(System.currentTimeMillis()));
                    AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
                    AdPreloader.this.removeRequestsById(text);
                    AdPreloader.this.loadNextPending();
                    AdPreloader.this.refreshLoaders();
                }
            }

            @Override
            public void onAdFailed(String str) {
                AdPreloader.this.removeRequestsById(text);
                AdPreloader.this.loadNextPending();
                AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + text);
                AdPreloader.this.refreshLoaders();
            }
        });
        // The request is recorded before init, so a result delivered during init still finds it to
        // remove.
        addRequest(textHolder);
        positionController.init();
    }

    /**
     * Each string is wrapped in a new TextHolder; a null or empty list does nothing.
     */
    public void preloadAll(Activity activity, List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            preload(activity, new TextHolder(it.next()));
        }
    }

    /**
     * Runs at most once per expiry interval and only when nothing is in flight or queued; it
     * reloads expired entries on the current top activity.
     */
    private void refreshLoaders() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastRefreshTime < expireMillis) {
            return;
        }
        if (this.activeRequests.size() != 0 || this.pendingQueue.size() != 0) {
            return;
        }
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lastRefreshTime = currentTimeMillis;
        // The concurrent map's key view tolerates preload changing the maps during this loop.
        for (String str : this.loaders.keySet()) {
            if (this.loaders.get(str) == null || isExpired(str)) {
                Activity topActivity = AdSdkManager.getTopActivity();
                if (topActivity != null) {
                    AdLoader adLoader = this.loaders.get(str);
                    if (adLoader != null) {
                        preload(topActivity, adLoader.getTextHolder());
                    }
                }
            }
        }
    }

    public void preload(Activity activity, TextHolder textHolder) {
        preload(activity, textHolder, false);
    }

    public AdLoader getValidLoader(String str) {
        AdLoader adLoader = this.loaders.get(str);
        if (adLoader == null || isExpired(str)) {
            return null;
        }
        return adLoader;
    }

    /**
     * The loader is removed from the cache, so the caller keeps it and a later preload for this
     * text loads again.
     */
    public AdLoader takeLoader(String str) {
        if (str == null || getValidLoader(str) == null) {
            return null;
        }
        return this.loaders.remove(str);
    }

    public void setExpireMinutes(int i) {
        expireMillis = TimeUnit.MINUTES.toMillis(i);
    }

    /**
     * Compares by identity, so a newer loader stored under the same key is left in place.
     */
    public void removeLoader(String str, AdLoader adLoader) {
        if (this.loaders.get(str) == adLoader) {
            this.loaders.remove(str);
        }
    }
}
