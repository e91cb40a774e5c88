/*
 * Runs submitted tasks one at a time, in submission order, on one background thread owned by a
 * lazily created singleton that every caller shares.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialBackgroundExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        getInstance().execute(runnable);
    }

    // Holder
    public static class ExecutorHolder {
        /**
         * Built on first access to ExecutorHolder; JVM class initialization makes that creation
         * thread-safe.
         */
        private static final SerialBackgroundExecutor instance = new SerialBackgroundExecutor();

        private ExecutorHolder() {
        }

        public static SerialBackgroundExecutor getInstance() {
            return instance;
        }
    }

    // 提供获取实例的方法
    public static SerialBackgroundExecutor getInstance() {
        return ExecutorHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
