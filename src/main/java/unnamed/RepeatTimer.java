/*
 * Runs a task repeatedly on an Android Handler: a first run after a start delay, then runs at a
 * fixed interval until stopped. Whether that delayed first run has happened is kept in a boolean
 * persisted through PrefsHelper, so once it has fired, later starts, even in a new process, go
 * straight to the interval. start or scheduleNext posts the first message, the tick case reruns
 * the task and reposts itself, and stop clears every pending message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class RepeatTimer {

    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_PAUSED = 2;
    private static final int MSG_TICK = 3;

    private long startDelayMillis;
    private long intervalMillis;
    private PrefsHelper prefStore;
    private boolean finished;
    private boolean stopped;
    private Runnable task;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread constructing
     * RepeatTimer, so the task runs on that thread and construction needs a thread that has a
     * Looper.
     */
    private Handler handler = new TickHandler();

    public RepeatTimer() {
        prefStore = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        finished = prefStore.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // The timer starts out stopped so that the first scheduleNext posts a start message.
        stopped = true;
    }

    public class TickHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    // 执行逻辑
                    task.run();
                    // Only the first delayed tick carries arg1; later ticks come from
                    // sendEmptyMessageDelayed with arg1 0. For example, with start delay 3000 and
                    // interval 60000, the tick at 3 s carries 3000 and marks finished, then the
                    // task runs every 60 s. With a start delay of 0, every tick matches.
                    if (msg.arg1 == startDelayMillis) {
                        markFinished();
                    }
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;

                case MSG_START:
                    Message message = Message.obtain();
                    message.what = MSG_TICK;
                    // arg1 is an int, so the delay is cast here; the comparison in the tick case
                    // widens it back to long.
                    message.arg1 = (int) startDelayMillis;
                    sendMessageDelayed(message, startDelayMillis);
                    break;

                case MSG_RESET:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;

                case MSG_PAUSED:
                    // When the first run already happened, the first tick waits a full interval
                    // instead of the start delay.
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;

                default:
                    break;
            }
        }
    }

    private void markFinished() {
        this.finished = true;
        prefStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void stop() {
        // Passing null removes every pending message and callback, which ends the tick chain; the
        // task and timings stay set.
        handler.removeCallbacksAndMessages(null);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        stopped = true;
    }

    public void start(Runnable task, long startDelayMillis, long intervalMillis) {
        this.task = task;
        this.startDelayMillis = startDelayMillis;
        this.intervalMillis = intervalMillis;
        scheduleNext();
    }

    public void scheduleNext() {
        // Only a stopped timer posts a start, so calling this again while running does not begin a
        // second tick chain.
        if (stopped) {
            if (!finished) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_PAUSED);
            }
        }
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        stopped = false;
    }

    public void runOnce() {
        stop();
        // Runs synchronously on the caller's thread; start must have been called first so that
        // task is set.
        task.run();
        // Records the first run even though it happened now rather than after the delay, so later
        // starts take the interval path.
        if (!finished) {
            markFinished();
        }
    }
}
