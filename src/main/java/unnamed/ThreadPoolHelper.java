/*
 * Process-wide cached thread pool behind a holder-class singleton; runOnPool and execute hand a
 * Runnable to it, which makes new threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
    private final ExecutorService cachedPool = Executors.newCachedThreadPool();

    public static void runOnPool(Runnable runnable) {
        getInstance().execute(runnable);
    }

    public static ThreadPoolHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        cachedPool.execute(runnable);
    }

    private ThreadPoolHelper() {
    }

    /**
     * The JVM loads this holder on the first getInstance call, so INSTANCE is created lazily, only
     * once, and without explicit locking.
     */
    public static class InstanceHolder {
        private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        private InstanceHolder() {
        }

        public static ThreadPoolHelper getInstance() {
            return INSTANCE;
        }
    }
}
