/*
 * Builds Volley RequestQueues and the executors behind them. A shared ThreadPoolExecutor, sized
 * from the CPU count with a 128-slot bounded queue, runs background work. SerialExecutor feeds
 * that pool one task at a time. getDefaultQueue and getNetworkQueue lazily create one queue each
 * under the class lock. The network queue delivers responses through SERIAL_EXECUTOR, so its
 * callbacks run in order on pool threads.
 */
package unnamed;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.ExecutorDelivery;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Volley RequestQueue 创建工具
 */
public class RequestQueues {

    private static final int DEFAULT_PRIORITY = 1;

    private RequestQueues() {

    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Threads are named with a decoded prefix followed by a counter starting at 1.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {

            return new Thread(r, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + mCount.getAndIncrement());

        }

    };

    private static final BlockingQueue<Runnable> TASK_QUEUE = new LinkedBlockingQueue<>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Threads beyond the core count start only once the 128-slot queue is full, and idle extra
     * threads end after one second. With the queue full and the maximum reached, the default
     * policy rejects new tasks with RejectedExecutionException.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, TASK_QUEUE,
            THREAD_FACTORY);

    public static Executor getThreadPoolExecutor() {
        return THREAD_POOL_EXECUTOR;
    }

    private static int retryThreadCount = 3;

    /**
     * default config
     */
    private static RequestQueue defaultQueue;

    /**
     * network config
     */
    private static RequestQueue networkQueue;

    /**
     * 创建requestQueue
     */
    private static RequestQueue createDefaultQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheFile = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dispatcher thread count is min(6, max(MAX_POOL_SIZE, 4)). For 4 CPUs, MAX_POOL_SIZE
        // is 9, giving min(6, 9) = 6. For 1 CPU it is 3, so max(3, 4) = 4.
        RequestQueue reqQueue = new RequestQueue(new DiskBasedCache(cacheFile), network, Math.min(6, Math.max(MAX_POOL_SIZE, 4)));
        reqQueue.start();
        return reqQueue;
    }

    private static void createNoMediaFile(File dir) {
        // On a background thread, the marker file is deleted if it exists and created otherwise.
        ThreadHelper.postToBackground(() -> {
            File noMedia = new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (noMedia.exists()) {
                noMedia.delete();
            } else {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取默认网络请求队列。
     */
    public synchronized static RequestQueue getNetworkQueue(Context context) {
        if (networkQueue == null) {
            networkQueue = newRequestQueue(context, retryThreadCount);
        }
        return networkQueue;
    }

    /**
     * 获取默认请求队列。
     */
    public synchronized static RequestQueue getDefaultQueue(Context context) {
        if (defaultQueue == null) {
            defaultQueue = createDefaultQueue(context);
        }
        return defaultQueue;
    }

    public static RequestQueue newRequestQueue(Context context, int maxPoolSize) {
        File cacheFile = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        HurlStack hurlStack = new HurlStack();
        BasicNetwork network = new BasicNetwork(hurlStack);
        // Passing ExecutorDelivery with SERIAL_EXECUTOR moves response callbacks off the main
        // thread and onto the pool, one after another.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheFile), network, maxPoolSize, new ExecutorDelivery(SERIAL_EXECUTOR));
        requestQueue.start();
        return requestQueue;
    }

    /**
     * 依次在线程池中执行任务
     */
    public static class SerialExecutor implements Executor {

        public final ArrayDeque<Runnable> taskQueue = new ArrayDeque<Runnable>();

        public Runnable activeTask;

        private SerialExecutor() {
        }

        /**
         * Takes the next queued task, or sets activeTask to null when none remain, which marks the
         * executor idle.
         */
        public synchronized void scheduleNext() {
            if ((activeTask = taskQueue.poll()) != null) {
                RequestQueues.getThreadPoolExecutor().execute(activeTask);
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // Each task is wrapped so its finally block starts the next one, keeping the chain
            // going even if the task throws.
            taskQueue.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Only an idle executor starts the chain. Otherwise the running task's finally block
            // will pick up this one in FIFO order.
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }
}
