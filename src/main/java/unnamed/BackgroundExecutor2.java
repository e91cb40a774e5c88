package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        getInstance().execute(runnable);
    }

    // Holder
    public static class ExecutorHolder {
        private static final BackgroundExecutor2 instance = new BackgroundExecutor2();

        private ExecutorHolder() {
        }

        public static BackgroundExecutor2 getInstance() {
            return instance;
        }
    }

    // 提供获取实例的方法
    public static BackgroundExecutor2 getInstance() {
        return ExecutorHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
