/*
 * On each run, updates a daily count in DailyCountStore, converts it to minutes, and decides what
 * to do with the dialog host taken from SessionManager. From 22:00 to before 08:00 local time it
 * hides the dialog and stops. Otherwise it compares the minutes with the store's day count: above
 * 100 it calls onDialogAction, at or below it calls showDialog, and it stops after either. If no
 * branch fires, the task keeps repeating.
 */
package unnamed;

import java.util.Calendar;

public class QuietHourTask extends RepeatingTask {
    private static final int SHORT_THRESHOLD_MINUTES = 90;
    private static final int LONG_THRESHOLD_MINUTES = 180;

    @Override
    public void run() {
        AdLog.i(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        checkAndRunTask();
    }

    /**
     * Converts milliseconds to whole minutes, truncating: 150000 ms becomes 2.
     */
    private int toMinutes(long time) {
        return time == 0 ? 0 : (int) (time / 1000 / 60);
    }

    private void checkAndRunTask() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The value returned by updateDailyCount is passed through toMinutes, so it is read as
        // milliseconds.
        int minutes = toMinutes(DailyCountStore.getInstance().updateDailyCount(10000));

        AdLog.i(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + hour + StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + minutes);

        AntiDialogHost listener = SessionManager.getInstance().getListener();

        if (isQuietHour()) {
            AdLog.i(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            listener.hideDialog();
            onStop();
        } else {
            // The day count acts as a threshold in minutes. For example, with a count of 120 and
            // 125 minutes, onDialogAction runs and the task stops. With a count of 60 and 59
            // minutes, nothing happens and the task repeats.
            int threshold = DailyCountStore.getInstance().getDayCount();
            boolean isLongSession = threshold > 100;

            if (isLongSession) {
                if (minutes >= threshold) {
                    AdLog.i(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    listener.onDialogAction();
                    onStop();
                }
            } else if (minutes >= threshold) {
                AdLog.i(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                listener.showDialog();
                onStop();
            }
        }
    }

    public static boolean isQuietHour() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Hours 22, 23 and 0 through 7 count as quiet, 08:00 does not, and the hour comes from
        // Calendar's default time zone.
        return hour >= 22 || hour < 8;
    }
}
