/*
 * Runs run() repeatedly on the main thread through a Handler bound to the main Looper. onDestroy
 * posts the first tick, delayed by delayMillis if that value is positive. onResume schedules a
 * tick one interval later, and onPause and onStop remove pending ticks. Each tick clears
 * delayMillis, calls run() and posts the next tick, so ticks continue until they are removed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class RepeatingTask implements AdLifecycle, Runnable {

	/**
	 * This is the only message code, so removeMessages(MSG_TICK) drops every pending tick at once.
	 */
	private static final int MSG_TICK = 1;

	/**
	 * 10 * 1000 ms, or ten seconds between ticks unless setInterval changes it.
	 */
	public static final int DEFAULT_INTERVAL = 10 * 1000;
	private int interval = DEFAULT_INTERVAL;
	private boolean cancelled;
	public Handler handler;
	private long delayMillis;

	public RepeatingTask() {
		delayMillis = 0;
		// Binding to the main Looper means run() executes on the main thread, whichever thread
		// constructs the task.
		handler = new TaskHandler(Looper.getMainLooper());
	}

	@Override
	public void onStop() {
		cancelled = true;
		handler.removeMessages(MSG_TICK);
	}

	@Override
	public void onDestroy() {
		// A positive delay applies only to the first tick. For example, setDelayMillis(3000) fires
		// the first tick after 3 s, and later ticks follow every interval.
		if (delayMillis > 0) {
			handler.sendEmptyMessageDelayed(MSG_TICK, delayMillis);
			AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + delayMillis);
		} else {
			handler.sendEmptyMessage(MSG_TICK);
		}
	}

	@Override
	public void onPause() {
		handler.removeMessages(MSG_TICK);
		AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void onResume() {
		// Resuming waits a full interval before the next run instead of running at once.
		handler.sendEmptyMessageDelayed(MSG_TICK, interval);
		AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
	
	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * The interval is read when each tick reschedules, so a new value takes effect after the tick
	 * that is already pending fires.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public static int getInterval(RepeatingTask task) {
		return task.interval;
	}

	/**
	 * Static accessors let TaskHandler read and reset the private fields. assignDelay returns the
	 * value it stored.
	 */
	public static long assignDelay(RepeatingTask task, long delay) {
		return task.delayMillis = delay;
	}

	public final class TaskHandler extends Handler {

		private TaskHandler(@NonNull Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			// the start delay only applies once; later ticks use the interval
			assignDelay(RepeatingTask.this, 0);
			RepeatingTask.this.run();
			// The next tick is posted only after run() returns, so the interval is measured from
			// the end of each run.
			sendEmptyMessageDelayed(MSG_TICK, RepeatingTask.getInterval(RepeatingTask.this));
		}
	}
}
