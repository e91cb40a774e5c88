/*
 * Runs a per-session countdown whose remaining seconds come from DailyCountStore, and restarts it
 * on each repeating-task run. run calls refreshCountdown. If no seconds remain, it binds the
 * host's dialog and stops there. Otherwise it dismisses any showing dialog, stops the task and
 * starts a CountDownTimer from the stored count. The timer writes progress back to the store on
 * some ticks, and on finish resets the store and asks the host for its dialog again. The
 * remainingSeconds field is shared between the timer callbacks and refreshCountdown's drift check.
 */
package unnamed;

import android.os.CountDownTimer;

import com.talratra.guang.pack.dialog.BaseAntiDialog;

import java.util.Calendar;

public class CountdownTask extends RepeatingTask {

    public static final int DEFAULT_HOUR = 21;
    public static final int START_HOUR = 20;

    /**
     * Set only by bindDialog; refreshCountdown dismisses it if it is still showing before a new
     * timer starts.
     */
    private BaseAntiDialog antiDialog;
    private CountDownTimer timer;
    /**
     * Last second count the timer reported; it starts at the value given to startTimer and is
     * updated on each tick.
     */
    private int remainingSeconds;

    public CountdownTask() {
        super();
        setInterval(300000);
    }
    private void refreshCountdown() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(11);
        int dayOfWeek = calendar.get(7);

        AntiDialogHost host = SessionManager.getInstance().getListener();
        DailyCountStore store = DailyCountStore.getInstance();
        int remainingSeconds = store.getDayCount();

        // A zero or negative stored count means the time is used up, so no timer starts and only
        // the dialog is bound.
        if (remainingSeconds <= 0) {
            AdLog.w(StringDecoder.decode(new byte[]{
            }, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{
            }));
            bindDialog(host);
            return;
        }

        if (antiDialog != null && antiDialog.isShowing()) {
            antiDialog.dismiss();
        }

        onStop();

        // a small drift from the running timer keeps the running timer's value
        int savedSeconds = this.remainingSeconds;
        // Example: store says 300 and the timer last saw 295, so diff is 5 and the timer restarts
        // at 295. A diff of 0 or more than 10 keeps the stored value.
        int diff = Math.abs(remainingSeconds - savedSeconds);
        if (diff > 0 && diff <= 10) {
            AdLog.w(StringDecoder.decode(new byte[]{}, new byte[]{
            }), StringDecoder.decode(new byte[]{}, new byte[]{})
                    + diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            remainingSeconds = this.remainingSeconds;
        }

        startTimer(remainingSeconds);
    }

    /**
     * Returns milliseconds until the next 20:00:00. During hour 20 it returns 0. At 18:30:00 it
     * targets today and returns 5,400,000. At 21:00 it adds one day of year first and targets
     * tomorrow.
     */
    private long millisUntilNextStart() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(11);
        if (hour == START_HOUR) return 0;
        long now, target;
        if (hour < START_HOUR) {
            calendar = Calendar.getInstance();
            now = calendar.getTimeInMillis();
            calendar.set(11, START_HOUR);
            calendar.set(12, 0);
            calendar.set(13, 0);
            target = calendar.getTimeInMillis();
        } else {
            calendar = Calendar.getInstance();
            now = calendar.getTimeInMillis();
            calendar.add(6, 1);
            calendar.set(11, START_HOUR);
            calendar.set(12, 0);
            calendar.set(13, 0);
            target = calendar.getTimeInMillis();
        }
        return target - now;
    }

    /**
     * Stops the task, sets the new delay, calls onDestroy, then logs the delay as hours, minutes
     * and seconds.
     */
    private void restartCountdown(long delayMillis) {
        onStop();
        setDelayMillis(delayMillis);
        onDestroy();
        showRemainingTime(delayMillis);
    }

    private void showRemainingTime(long totalMillis) {
        // Example: 3,725,000 ms gives 3725 s, so hours 1 and secs 5, and mins is (3725 − 3600 − 5)
        // / 60 = 2.
        int remainingSeconds = (int) (totalMillis / 1000);
        int hours = remainingSeconds == 0 ? 0 : remainingSeconds / 3600;
        int secs = remainingSeconds == 0 ? 0 : remainingSeconds % 60;
        int mins = (remainingSeconds - hours * 3600 - secs) / 60;
        String formatted = String.format(java.util.Locale.CHINA,
                StringDecoder.decode(new byte[]{}, new byte[]{}), hours, mins, secs);
        AdLog.w(StringDecoder.decode(new byte[]{}, new byte[]{}), formatted);
    }

    /**
     * Cancels any earlier timer first, so only one CountDownTimer ever drives remainingSeconds.
     */
    private void startTimer(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        // Multiplying by 1000L does the math in long, so large second counts cannot overflow int.
        long totalMillis = seconds * 1000L;
        remainingSeconds = seconds;
        timer = new CountDownTimer(totalMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) (millisUntilFinished / 1000);
                remainingSeconds = left;
                int minutes = left / 60;
                int remainder = minutes == 0 ? left : left % minutes;
                if (remainder % 10 == 0) {
                    String msg = String.format(java.util.Locale.CHINA,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), minutes, remainder);
                    AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                    // Stores the seconds left, so a later refreshCountdown resumes from about this
                    // point instead of the full count.
                    DailyCountStore.getInstance().setCount(left);
                }
            }

            @Override
            public void onFinish() {
                AdLog.w(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                finishCountdown();
            }
        };
        timer.start();
        AdLog.w(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + seconds
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Clears the stored count, so the next refreshCountdown takes the zero-or-less branch. The
     * dialog returned by the host is not kept here.
     */
    private void finishCountdown() {
        DailyCountStore.getInstance().resetCount();
        AntiDialogHost host = SessionManager.getInstance().getListener();
        host.getDialog();
    }

    public static boolean isStartHour(int hour) {
        return hour == START_HOUR;
    }

    /**
     * Uses Calendar's DAY_OF_WEEK numbering, so 6, 7 and 1 are Friday, Saturday and Sunday.
     */
    private boolean isSpecialDay(int dayOfWeek) {
        return dayOfWeek == 6 || dayOfWeek == 7 || dayOfWeek == 1;
    }

    /**
     * A null dialog from the host leaves the previously bound antiDialog in place.
     */
    private void bindDialog(AntiDialogHost host) {
        BaseAntiDialog dialog = host.getDialog();
        if (dialog != null) {
            antiDialog = dialog;
        }
    }
    @Override
    public void run() {
        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        refreshCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
