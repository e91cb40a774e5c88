/*
 * Reusable linked message node pairing an object with a Subscription. obtain takes an instance
 * from a shared static pool or creates one, and recycle clears its fields and returns it to that
 * pool. Both methods lock the pool list while touching it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledMessage {
    public Object obj;
    public PooledMessage next;
    public Subscription target;

    private static final List<PooledMessage> pool = new ArrayList<PooledMessage>();

    private PooledMessage(Object obj, Subscription subscription) {
        this.obj = obj;
        this.target = subscription;
    }

    public static PooledMessage obtain(Subscription subscription, Object obj) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                size--;
                // Takes the last element, so removing it from the ArrayList shifts nothing.
                PooledMessage message = pool.remove(size);
                message.obj = obj;
                message.target = subscription;
                message.next = null;
                return message;
            }
        }
        return new PooledMessage(obj, subscription);
    }

    public static void recycle(PooledMessage message) {
        message.obj = null;
        message.target = null;
        message.next = null;
        synchronized (pool) {
            // The pool keeps at most 10000 recycled instances
            if (pool.size() < 10000) {
                pool.add(message);
            }
        }
    }
}
