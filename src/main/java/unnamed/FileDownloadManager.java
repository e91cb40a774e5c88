/*
 * Downloads files over HTTP into cache files supplied by the AdStrategyManager, with a
 * caller-chosen key naming each file. getFile returns an already cached file at once and otherwise
 * starts one asynchronous OkHttp download. prefetch deletes a key's cached file and downloads it
 * again, at most once per TIMEOUT_MS window per key. Both add the key to pendingUrls before
 * downloading and remove it in the download callback on success or error. A request for a key that
 * is still downloading returns without downloading, and its callback is not invoked.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloadManager {
    /**
     * prefetch compares elapsed time against this: a key prefetched again 299999 ms after its last
     * prefetch is skipped, and at 300000 ms it runs.
     */
    public static final int TIMEOUT_MS = 300000; // 5分钟对应的毫秒数
    private final AdStrategyManager cache;
    /**
     * Keys with a download in flight; entries are removed from OkHttp callback threads, hence the
     * synchronized wrapper.
     */
    private final Set<String> pendingUrls;
    /**
     * Start time of the last prefetch per key; getFile neither reads nor updates it.
     */
    private final Map<String, Long> lastRequestTimes;

    public FileDownloadManager(AdStrategyManager cache) {
        this.cache = cache;
        // 线程安全的集合
        pendingUrls = Collections.synchronizedSet(new HashSet<>());
        lastRequestTimes = new HashMap<>();
    }

    /**
     * Enqueues the request and returns immediately; the outcome arrives once, on an OkHttp thread,
     * as onError for transport failures or as onSuccess or onError after the body has been written
     * to cache.getCacheFile(key).
     */
    private void downloadToFile(String key, String url, AdCallback<String> callback) {
        // Start downloading
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = OkHttpJsonClient.getClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = cache.getCacheFile(key);
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath());

                boolean isSuccess = false;
                BufferedSink sink = null;
                String errorMessage = null;
                try {
                    // A non-2xx status is turned into an IOException whose message is the code, so
                    // a 404 becomes "404" and takes the same error path as a write failure.
                    if (!response.isSuccessful()) {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    // Okio.sink opens a FileOutputStream, so any existing content of the cache
                    // file is overwritten and not appended to; writeAll drains the whole body into
                    // it.
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

                // The callback runs only after the finally block, so the file is closed before its
                // path is reported.
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 拉取文件
     *
     * @param key
     * @param url
     * @param callback
     */
    public void getFile(String key, String url, AdCallback<String> callback) {
        // Cache hit: the callback runs synchronously on the caller's thread and no network request
        // is made.
        File file = cache.findExistingCacheFile(key);
        if (file != null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onSuccess(file.getAbsolutePath());
        } else {
            //还在下载中，直接过滤掉
            if (pendingUrls.contains(key)) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The key is marked before the download starts, and the wrapper below clears it on
            // both outcomes so a later call can retry.
            pendingUrls.add(key);
            downloadToFile(key, url, new AdCallback<String>() {
                @Override
                public void onError(String result) {
                    pendingUrls.remove(key);
                    if (callback != null) {
                        callback.onError(result);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    pendingUrls.remove(key);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * 预加载
     *
     * @param key
     * @param url
     */
    public void prefetch(String key, String url) {
        // 检查是否在下载队列中
        if (pendingUrls.contains(key)) return;

        // 检查上次请求时间
        Long lastRequestTime = lastRequestTimes.get(key);

        long currentTime = System.currentTimeMillis();
        // Throttle: a key with a recorded time less than TIMEOUT_MS ago is skipped, and a key
        // never prefetched always proceeds.
        if (lastRequestTime != null && currentTime - lastRequestTime < TIMEOUT_MS) {
            return;
        }
        // The time is recorded before downloading, so a failed prefetch also blocks retries for
        // the rest of the window.
        lastRequestTimes.put(key, currentTime);

        pendingUrls.add(key);

        // 清空旧缓存（如果存在）
        File cacheFile = cache.findExistingCacheFile(key);
        // The old file is removed first so the download replaces it instead of being served from
        // cache by getFile.
        if (cacheFile != null) {
            cache.deleteFile(cacheFile); // 删除旧文件
        }

        // prefetch has no caller callback; the wrapper only clears the pending mark.
        downloadToFile(key, url, new AdCallback<String>() {
            @Override
            public void onError(String result) {
                pendingUrls.remove(key);
            }

            @Override
            public void onSuccess(String result) {
                pendingUrls.remove(key);
            }
        });
    }
}
