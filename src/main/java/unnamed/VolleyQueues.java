/*
 * Builds and caches Volley request queues that send requests through an OkHttp-backed stack and
 * keep a disk cache under the app's cache directory. createQueue wires the cache, network, worker
 * count and delivery executor, then starts the queue. Each synchronized getter creates its queue
 * on the first call and returns that same instance afterwards, so a later context or core count is
 * ignored.
 */
package unnamed;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.ExecutorDelivery;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;

import java.io.File;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

public class VolleyQueues {

    private static RequestQueue primaryQueue;
    private static RequestQueue secondaryQueue;
    private static RequestQueue defaultQueue;

    private VolleyQueues() {
    }

    public static RequestQueue createQueue(Context context, int threadPool) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each created queue gets its own OkHttpClient with default settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        OkHttpStack stack = new OkHttpStack(okHttpClient);
        BasicNetwork network = new BasicNetwork(stack);

        // Responses are delivered through AsyncTask's serial executor, so callbacks run one at a
        // time on a background thread rather than on the main thread.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPool,
                new ExecutorDelivery(executor));
        queue.start();

        return queue;
    }

    public static synchronized RequestQueue getPrimaryQueue(Context context) {
        int coreSize = Runtime.getRuntime().availableProcessors();

        if (primaryQueue == null) {
            // At least six network threads: 4 cores gives max(6, 3) = 6, and 10 cores gives 9.
            primaryQueue = createQueue(context, Math.max(6, coreSize - 1));
        }
        return primaryQueue;
    }

    public static synchronized RequestQueue getSecondaryQueue() {
        int coreSize = Runtime.getRuntime().availableProcessors();

        if (secondaryQueue == null) {
            Application application = AppHelper.getApplication();
            // Between one and four threads: 1 core gives max(1, 0) = 1, and 8 cores gives min(4,
            // 7) = 4. The context comes from AppHelper's application, not from a caller.
            secondaryQueue = createQueue(application, Math.min(4, Math.max(1, coreSize - 1)));
        }
        return secondaryQueue;
    }
}
