/*
 * Static helpers for posting work to the main thread, to a lazily started HandlerThread, or to
 * ThreadPoolHelper's pool. The main and background handlers are created on first use under the
 * class lock. Immediate background posts go to the pool, while delayed ones go to the
 * HandlerThread. cancelBackground can therefore only remove tasks posted with
 * postBackgroundDelayed.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private static Handler mainHandler;
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;

    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * On the main looper with force false, the task runs synchronously; in every other case it is
     * queued. postToMain passes true, so it defers even when called from the main thread.
     */
    public static void runOnMain(Runnable task, boolean force){
        if (task == null)return;

        if (ThreadHelper.mainHandler == null){
            synchronized (ThreadHelper.class){
                if (ThreadHelper.mainHandler == null){
                    ThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        if (looper == mainLooper && !force){
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postToMain(Runnable r) {
        runOnMain(r, true);
    }

    public static void postMainDelayed(Runnable r, long delayMs) {
        if (r == null) return;
        initMainHandler();
        mainHandler.postDelayed(r, delayMs);
    }

    public static void cancelMain(Runnable r) {
        // When no main handler exists yet, nothing can have been posted, so there is nothing to
        // remove.
        if (r != null && mainHandler != null) {
            mainHandler.removeCallbacks(r);
        }
    }

    private static void initBackgroundHandler() {
        if (ThreadHelper.backgroundHandler == null){
            synchronized (ThreadHelper.class){
                if (ThreadHelper.backgroundHandler == null){
                    HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ThreadHelper.backgroundThread = thread;
                    // The thread must be started before getLooper, which blocks until the thread's
                    // looper exists.
                    backgroundThread.start();
                    ThreadHelper.backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void postToBackground(Runnable r) {
        if (r == null) return;
        ThreadPoolHelper.runOnPool(r);
    }

    public static void postBackgroundDelayed(Runnable r, long delayMs) {
        if (r == null) return;
        ThreadHelper.initBackgroundHandler();
        ThreadHelper.backgroundHandler.postDelayed(r, delayMs);
    }

    public static void cancelBackground(Runnable r) {
        if (r != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(r);
        }
    }
}
