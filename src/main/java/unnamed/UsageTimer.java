/*
 * A process-wide singleton that adds up and saves time spent between a start callback
 * (onLoginFailed, onDismiss) and a stop callback (onConfirm, onRetry). While timing runs, a task
 * posted on a background handler thread credits a full minute every 60000 ms and restarts the
 * clock. On stop, any remainder under a minute is added. Totals are saved in preferences after
 * each addition, and getTotalUsage() adds the span still running.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 累计并持久化应用的使用时长。
 */
public class UsageTimer implements DialogCallback, Runnable {

    private static class SingletonHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();

        private SingletonHolder() {}

        public static UsageTimer getInstance() {
            return INSTANCE;
        }
    }

    public static UsageTimer getInstance() {
        return UsageTimer.SingletonHolder.getInstance();
    }


    private final static String usageKey = StringCipher.decrypt(new byte[]{}, new byte[]{});
    private final static int ONE_MINUTE_MS = 60000;


    private TimerHandler handler;
    private long startTimeMs;
    private long accumulatedMs;

    private UsageTimer() {
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        // Loads the saved total when the singleton is first built.
        accumulatedMs = prefs.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0L);

        HandlerThread thread = new HandlerThread(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        thread.start();
        handler = new TimerHandler(thread.getLooper());
    }


    private void accumulateUsage(long delta) {
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        accumulatedMs += delta;
        // Saves right after each addition, so the stored value matches accumulatedMs.
        prefs.putLong(usageKey, accumulatedMs);
        prefs.commit();
    }


    @Override
    public void onLoginFailed() {
        //timing started
        startTimeMs = SystemClock.uptimeMillis();
        //set timeout for one minute
        handler.postDelayed(this, ONE_MINUTE_MS);
    }


    @Override
    public void onConfirm() {
        // A zero start time means timing is not running, so nothing is added.
        if (startTimeMs != 0) {
            //pause usage-time timing
            long curMs = SystemClock.uptimeMillis();
            long startDurMs = curMs - startTimeMs;
            startTimeMs = 0;

            // Only spans under one minute are added here; full minutes are credited by run(). For
            // example, stopping 25000 ms after the last start adds 25000.
            if (startDurMs < ONE_MINUTE_MS) {
                accumulateUsage(startDurMs);
            }
        }

        //timeout loop can be removed anyway
        handler.removeCallbacks(this);
    }

    @Override
    public void onRetry() {
        onConfirm();
    }

    @Override
    public void onDismiss() {
        //keep counting after this
        onLoginFailed();
    }


    public long getTotalUsage() {
        long curUsageMs = 0;
        if (startTimeMs != 0) {
            // The span still running is added on top of the saved total but is not saved.
            curUsageMs = SystemClock.uptimeMillis() - startTimeMs;
        }
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        long totalUsageMs = prefs.getLong(usageKey, 0L) + curUsageMs;
        return totalUsageMs;
    }


    @Override
    public void run() {
        //timeout for one minute
        startTimeMs = 0;
        // Runs on the handler thread each minute: it credits exactly 60000 ms, then restarts the
        // clock and posts the next tick.
        accumulateUsage(ONE_MINUTE_MS);

        //keep counting
        onLoginFailed();
    }


    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

}
