/*
 * Creates the poster that delivers EventBus events and checks whether the caller is on that
 * poster's thread. The Looper-based implementation posts through a LooperPoster bound to one
 * Looper.
 */
package unnamed;

import android.os.Looper;

public interface ExecutorFactory {
    ObjectCallback createExecutor(EventBus eventDispatcher);

    boolean isOnLooperThread();

    class LooperExecutorFactory implements ExecutorFactory {
        private final Looper looper;

        public LooperExecutorFactory(Looper looper) {
            this.looper = looper;
        }

        @Override
        public ObjectCallback createExecutor(EventBus eventDispatcher) {
            return new LooperPoster(eventDispatcher, looper, 10);
        }

        @Override
        public boolean isOnLooperThread() {
            // Identity comparison: true only on the thread whose Looper is this one.
            return looper == Looper.myLooper();
        }
    }
}
