/*
 * Runs a periodic cache check on its own background thread. init builds an AdCacheManager, whose
 * availability callback passes the available ads to AdCacheManager.report, plus a HandlerThread
 * with a Handler on its looper. start posts checkTask, which calls refresh and reposts itself
 * every CHECK_INTERVAL_MILLIS while running stays true. Calls go init, then start, then stop or
 * release; start before init does nothing because handler is still null.
 */
package com.talratra.guang.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

import unnamed.AdCacheManager;
import unnamed.AdExpiryChecker;
import unnamed.AppLog;
import unnamed.AvailableAdsCallback;
import unnamed.StringDecoder;

/**
 * 广告缓存监视器：开启后在后台线程上每分钟检查一次缓存池（{@link AdCacheManager#refresh()}，
 * 过期与未展示的高价广告由其筛选器处理），并记下可用的缓存广告
 */
public class AdCacheMonitor {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final long CHECK_INTERVAL_MILLIS = AdCacheManager.MILLIS_PER_MINUTE;

    private AdCacheManager cacheManager;
    private HandlerThread thread;
    private Handler handler;
    /**
     * checkTask reads this on the background thread while start and stop write it from the
     * caller's thread.
     */
    private volatile boolean running;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!running || cacheManager == null) {
                return;
            }
            cacheManager.refresh();
            // Checked again after refresh, because stop's removeCallbacks cannot remove a run
            // already in progress; without this check the task would reschedule itself.
            if (running && handler != null) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            }
        }
    };

    public void init() {
        // A second init would otherwise start a second HandlerThread.
        if (cacheManager != null) {
            return;
        }
        cacheManager = new AdCacheManager(new AvailableAdsCallback() {
            @Override
            public void onResult(HashMap<Integer, AdExpiryChecker> available) {
                AdCacheManager.report(available);
            }
        });
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void start() {
        if (handler == null || running) {
            return;
        }
        running = true;
        handler.post(checkTask);
        AppLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(checkTask);
        }
    }

    public void release() {
        stop();
        if (thread != null) {
            thread.quitSafely();
        }
        thread = null;
        handler = null;
        cacheManager = null;
    }
}
