/*
 * Spreads Runnables over a fixed pair of background HandlerThreads, picking each time the handler
 * with the fewest messages sent but not yet dispatched. start must run before any posting, because
 * until then the handler slots are null. Each CountingHandler tracks that depth by counting up on
 * every send and down after each dispatch, and the pool compares those counts.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class HandlerThreadPool {
    private static final int POOL_SIZE = 2;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final CountingHandler[] handlers = new CountingHandler[POOL_SIZE];

    public HandlerThreadPool() {
    }

    public static class CountingHandler extends Handler {
        /**
         * Incremented on the sending thread and decremented on the handler's own thread;
         * getLeastBusyHandler compares these values to pick a target.
         */
        private int pendingCount = 0;

        public CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler.post, postDelayed and sendMessage all funnel into sendMessageAtTime. This
            // one override therefore counts every such send, delayed ones included, until
            // dispatchMessage runs.
            ++pendingCount;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            --pendingCount;
        }
    }

    public void start() {
        for (int i = 0; i < handlers.length; ++i) {
            // Each thread is named with a decoded prefix plus its index, 0 or 1. getLooper waits
            // until the started thread's looper exists, so the handler can be built right away.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            handlerThread.start();
            handlers[i] = new CountingHandler(handlerThread.getLooper());
        }
    }

    public void post(Runnable runnable) {
        dispatch(runnable, false);
    }

    public void dispatch(Runnable runnable, boolean postDirectly) {
        if (runnable == null) {
            return;
        }

        CountingHandler countingHandler = getLeastBusyHandler();
        if (countingHandler == null) {
            return;
        }
        Looper handlerLooper = countingHandler.getLooper();
        Looper runnableLooper = Looper.myLooper();
        // If the caller already runs on the chosen handler's thread, the runnable runs inline and
        // skips the queue. Passing postDirectly as true forces a post even then.
        if (runnableLooper == handlerLooper && !postDirectly) {
            runnable.run();
        } else {
            countingHandler.post(runnable);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // A runnable may have been queued on either handler, so both handlers are cleared.
        for (CountingHandler handler : handlers) {
            handler.removeCallbacks(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long miliSeconds) {
        if (runnable == null) {
            return;
        }
        CountingHandler handler = getLeastBusyHandler();
        if (handler != null) {
            handler.postDelayed(runnable, miliSeconds);
        }
    }

    private CountingHandler getLeastBusyHandler() {
        if (handlers.length > 0) {
            CountingHandler target = handlers[0];
            for (CountingHandler handler : handlers) {
                // Strict less-than keeps the earlier handler on a tie: counts {2, 2} pick index 0,
                // and counts {3, 1} pick index 1.
                if (handler.pendingCount < target.pendingCount) {
                    target = handler;
                }
            }
            return target;
        }
        return null;
    }
}
