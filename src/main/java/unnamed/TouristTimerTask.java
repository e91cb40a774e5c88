/*
 * Repeating task that, on each run, checks the platform id from AppLifecycleManager. For platform
 * 1 it adds 10000 to the running total in DailyCountStore and reads the stored count. It stops
 * itself, after notifying SessionManager's listener, once either limit is reached. For any other
 * platform it stops on the first run.
 */
package unnamed;

public class TouristTimerTask extends RepeatingTask {
    private static final int MAX_INTERVAL_MS = 3600000;
    private static final int MAX_COUNT = 15;

    @Override
    public void run() {
        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkAndReport();
    }

    private void checkAndReport() {

        if (AppLifecycleManager.getInstance().getPlatformId() == 1) {
            flushIfDue();
        } else {
            AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            onStop();
        }
    }

    private void flushIfDue() {
        // Each run adds 10000 to the stored total. Starting from zero, MAX_INTERVAL_MS (3600000)
        // is reached after 360 runs. The count is only read here, not incremented.
        long total = DailyCountStore.getInstance().addToTotal(10000);
        int count = DailyCountStore.getInstance().getCount();

        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + total + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);

        // Either limit ends the task: a count of 15 or more, or a total of 3600000 or more.
        if (count >= MAX_COUNT || total >= MAX_INTERVAL_MS) {
            SessionManager.getInstance().getListener().onDialogDismissed();
            AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            onStop();
        }
    }
}
