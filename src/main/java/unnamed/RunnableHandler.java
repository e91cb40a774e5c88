/*
 * Wraps an Android Handler so that the Handler's queue holds only weakly referencing tasks, and
 * messages reach a callback through a weak reference. Each post wraps the runnable in a
 * RunnableNode, links the node into a list behind a sentinel head and posts the node's WeakTask.
 * When that task runs, it unlinks its node and then runs the runnable. Removal finds nodes by
 * runnable identity to recover the exact WeakTask that the Handler holds. A single ReentrantLock,
 * shared by every node, guards all list changes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunnableHandler {

    /**
     * Must be declared before runnableList, because field initializers run in textual order and
     * the sentinel captures this lock when it is created.
     */
    private Lock lock = new ReentrantLock();

    private final WeakCallbackHandler handler;

    /**
     * This strong reference keeps the callback alive for as long as this RunnableHandler lives,
     * because the inner handler holds it only weakly.
     */
    private final Handler.Callback callback;

    //<editor-fold defaultstate="collapsed" desc="链表管理">
    public static class RunnableNode {

        /**
         * While the node is linked, this strong reference keeps the runnable reachable, even
         * though its WeakTask refers to it only weakly.
         */
        @NonNull
        public final Runnable runnable;

        @NonNull
        public final WeakTask task;

        @Nullable
        public RunnableNode prev;

        @Nullable
        public RunnableNode next;

        @NonNull
        public Lock lock;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new WeakTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Inserts node directly after this one. Since it is called on the sentinel, the newest
         * node comes first: for example, head→A becomes head→B→A after adding B.
         */
        public void addNode(@NonNull RunnableNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            }finally {
                lock.unlock();
            }
        }

        /**
         * Searches from the node after this one by reference equality and unlinks the first match.
         * The lock is reentrant, so the nested unlink call can take it again while it is already
         * held here.
         */
        @Nullable
        public WeakTask findTask(Runnable toRemove) {
            lock.lock();
            try {
                RunnableNode current = next;
                while (current != null) {
                    if (current.runnable == toRemove) {
                        return current.unlink();
                    }
                    current = current.next;
                }
                return null;
            }finally {
                lock.unlock();
            }
        }

        /**
         * Clears both links after splicing, so a second call, such as from a WeakTask that runs
         * after removal, changes nothing and still returns the task.
         */
        public WeakTask unlink() {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
            }finally {
                lock.unlock();
            }
            return task;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="任务">
    public static class WeakTask implements Runnable {

        private final WeakReference<Runnable> runnableRef;

        private final WeakReference<RunnableNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        /**
         * Unlinks first, so the node leaves the list even if the runnable throws. If either weak
         * reference has been cleared, that step is skipped.
         */
        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            RunnableNode node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
    //</editor-fold>

    @VisibleForTesting
    private final RunnableNode runnableList = new RunnableNode(lock, null);

    /**
     * Each call makes a new node, even for a runnable that is already posted, so posting the same
     * runnable twice yields two nodes and two tasks. The sentinel head's own null runnable is
     * never compared, because the search starts at its next node.
     */
    private WeakTask enqueueNode(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        RunnableNode node = new RunnableNode(lock, runnable);
        runnableList.addNode(node);
        return node.task;
    }

    //<editor-fold defaultstate="collapsed" desc="Callbacks">
    public RunnableHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        // Without a looper argument, the underlying Handler uses the calling thread's looper,
        // which must exist or construction fails.
        this.handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public RunnableHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public RunnableHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }
    //</editor-fold>

    @SuppressWarnings("unused")
    public RunnableHandler() {
        callback = null;
        handler = new WeakCallbackHandler();
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeCallbacksAndMessages(@Nullable Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long when) {
        return this.handler.sendEmptyMessageAtTime(what, when);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        // The Handler receives the WeakTask, not the caller's runnable, so removal has to go
        // through removeCallbacks on this class to match it.
        return this.handler.postDelayed(enqueueNode(runnable), delayMillis);
    }

    public final boolean post(@NonNull Runnable runnable) {
        return this.handler.post(enqueueNode(runnable));
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return this.handler.postAtFrontOfQueue(enqueueNode(runnable));
    }

    public final void removeMessagesWithToken(int what, Object token) {
        this.handler.removeMessages(what, token);
    }

    public final boolean hasMessagesWithToken(int what, Object token) {
        return this.handler.hasMessages(what, token);
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable runnable, Object token, long uptimeMillis) {
        return this.handler.postAtTime(enqueueNode(runnable), token, uptimeMillis);
    }

    public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        return this.handler.postAtTime(enqueueNode(runnable), uptimeMillis);
    }

    /**
     * Loops until no node matches, so every pending post of the same runnable is removed from both
     * the list and the Handler.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakTask task;
        while ((task = runnableList.findTask(runnable)) != null) {
            this.handler.removeCallbacks(task);
        }
    }

    /**
     * Handles only the first match, which is the most recently posted node because nodes are added
     * right after the head.
     */
    public final void removeCallbacksWithToken(Runnable runnable, Object token) {
        WeakTask task = runnableList.findTask(runnable);
        if (task != null) {
            this.handler.removeCallbacks(task, token);
        }
    }

    public static class WeakCallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            super();
            this.callbackRef = null;
        }

        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            super();
            this.callbackRef = callbackRef;
        }

        public WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages are dropped when no callback was given or when the weakly held callback has
            // been collected.
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
