/*
 * Queues events handed to onResult and delivers them to subscribers on the looper's thread.
 * handlerActive, guarded by this, keeps at most one handler message pending at a time.
 * handleMessage drains the queue until it is empty or the time budget is spent, and then posts
 * itself again to continue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

/**
 * 把事件排队到一个 Looper 线程（通常是主线程）上交给订阅者；
 * 每次处理消息最多占用 maxMillisPerMessage 毫秒，超时则让出线程，剩余的下次继续
 */
public class LooperPoster extends Handler implements ObjectCallback {
    private final NodeQueue queue = new NodeQueue();
    private final EventBus eventBus;
    private final int maxMillisPerMessage;
    /**
     * True while a handler message is queued or running, so onResult posts a new message only when
     * none is pending.
     */
    private boolean handlerActive;

    public LooperPoster(EventBus eventBus, Looper looper, int maxMillisPerMessage) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisPerMessage = maxMillisPerMessage;
    }

    @Override
    public void onResult(Subscription subscription, Object event) {
        PooledMessage message = PooledMessage.obtain(subscription, event);
        synchronized (this) {
            queue.put(message);
            if (!handlerActive) {
                handlerActive = true;
                // sendMessage returns false when the looper is quitting, and that becomes an
                // EventBusException.
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PooledMessage message = queue.pollNow();
                if (message == null) {
                    // The second poll runs under the lock. An event put after the first, unlocked
                    // poll is then still picked up, because its onResult saw handlerActive as true
                    // and posted nothing.
                    synchronized (this) {
                        message = queue.pollNow();
                        if (message == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(message);
                // With a 10 ms budget, a start at 1000 and a finish at 1012, 12 >= 10, so the loop
                // posts a new message and yields the thread.
                if (SystemClock.uptimeMillis() - started >= maxMillisPerMessage) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // The flag stays true only when a message was posted again. If a subscriber throws, it
            // becomes false, so the next onResult posts afresh.
            handlerActive = rescheduled;
        }
    }
}
