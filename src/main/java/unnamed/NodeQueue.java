/*
 * Thread-safe FIFO of PooledMessage nodes linked through their next field. put appends and wakes
 * waiting threads, poll waits for an empty queue, and pollNow removes the head without waiting.
 */
package unnamed;

public final class NodeQueue {

    private PooledMessage head;

    private PooledMessage tail;

    public synchronized void put(PooledMessage paramNode){
        if(paramNode == null) {
            throw new NullPointerException("null cannot be enqueued");
        } else if(tail != null) {
            tail.next = paramNode;
            tail = paramNode;
            notifyAll();
        } else if(head != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            tail = paramNode;
            head = paramNode;
            notifyAll();
        }
    }

    /**
     * The wait is in milliseconds, and 0 waits until a put notifies; after a timeout the queue may
     * still be empty, so null comes back.
     */
    public synchronized PooledMessage poll(int paramInt)throws InterruptedException       {
        if(head == null)
            wait(paramInt);
        return pollNow();
    }

    public synchronized PooledMessage pollNow()
    {
        PooledMessage node = head;
        if(node != null && (head = node.next) == null)
                tail = null;
        return node;
    }
}
