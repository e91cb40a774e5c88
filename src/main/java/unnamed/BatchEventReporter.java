/*
 * Collects events in a StatHandler and flushes them in batches, driven by one delayed run on a
 * Handler. The constructor initialises the buffer, requests a flush with size 1 and arms the
 * timer. Each report saves the event, requests a flush with MAX_BATCH_SIZE and arms the timer if
 * it is idle. When the timer fires, run clears the flag and flushes whatever is buffered.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 基于缓冲区的事件上报管理器，负责缓存事件并按照策略批量上报。
 */
public final class BatchEventReporter implements EventTracker, Runnable, PlayState {

    private static final int MAX_BATCH_SIZE = 20;
    /**
     * 15 000 ms between the first unflushed event and the timed flush.
     */
    private static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15);

    /**
     * True while a delayed run is pending; set in onStateChanged and cleared in run, which
     * executes on the handler's thread, hence volatile.
     */
    private volatile boolean scheduled;
    private final StatHandler buffer;
    private Handler handler;

    public BatchEventReporter(StatUploader callback) {
        buffer = new StatHandler(callback, this);
        handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.sendInit();
        buffer.sendFlush(1);
        onStateChanged(STATE_INIT);
    }

    @Override
    public void report(String sdk, JSONObject payload) {
        buffer.saveStat(sdk, payload);
        buffer.sendFlush(MAX_BATCH_SIZE);
        onStateChanged(STATE_ACTIVE);
    }

    @Override
    public void flush() {
        buffer.flushNow();
    }

    private static final int STATE_ACTIVE = 3;
    private static final int STATE_INIT = 1;

    /**
     * Does nothing unless a run is pending; otherwise it removes that run and drops the handler
     * reference.
     */
    public void cancel() {
        if (!scheduled) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    @Override
    public void onStateChanged(int state) {
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + state);
        // Later reports do not push back the deadline: events at 0 s and 10 s are both flushed by
        // the run posted at 0 s, which fires at 15 s.
        if (scheduled) {
            return;
        }
        scheduled = true;
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + state);
        handler.postDelayed(this, FLUSH_DELAY_MS);
    }

    @Override
    public void run() {
        // Cleared before flushing so that the next report arms a new timer.
        scheduled = false;
        buffer.flushNow();
    }

    public void enqueue(JSONObject jsonObject) {
        buffer.sendJsonEvent(jsonObject);
    }
}
