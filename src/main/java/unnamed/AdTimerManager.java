/*
 * Runs a repeating job that, when the application is available, starts the ad-load observer
 * registry and sends a stat event, then logs a timestamped line. startTimer picks the scheduler:
 * when both the device and the app's target SDK are API 31 or higher it uses a java.util.Timer,
 * otherwise the AlarmScheduler from RequestCache with alarm id 4. Both paths wait 5 minutes before
 * the first run and then repeat every 25 minutes. The timer and handler are static, and each
 * startTimer call cancels the earlier schedule before making a new one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdTimerManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Writes to logcat only in SDK debug mode, and to the tag's AppLog only when a config exists
     * and enables debug; one message can go to both.
     */
    private static void logEvent(String str) {
        if (AdSdkManager.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        }
        if (AdSdkManager.getConfig() != null ? AdSdkManager.getConfig().isDebugEnabled() : false) {
            AppLog.forTag(TAG).log(str);
        }
    }

    private static Timer timer;
    private static AlarmScheduler adHandler;
    /**
     * 5 * 60 * 1000 = 300000 ms is the delay before the first run; PERIOD_LONG is 25 * 60 * 1000 =
     * 1500000 ms between later runs.
     */
    private static final int PERIOD_SHORT = 5 * 60 * 1000;
    private static final int PERIOD_LONG = 25 * 60 * 1000;

    public static void runTimerTask() {
        Application application = AdSdkManager.getApplication();
        // Without an application the observer start and stat event are skipped, but the timestamp
        // line below is still logged.
        if (application != null) {
            AdLoadObserverRegistry.getInstance().start();

            JSONObject jSONObject = new JSONObject();
            AdStatReporter.sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);

            attachContext(application);
        }
        logEvent(formatNow() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void attachContext(Context context) {
    }

    public static String formatNow() {
        Date date = new Date();
        // A new SimpleDateFormat is built per call because that class is not thread-safe, and this
        // runs on the timer thread as well as on callers' threads.
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(date);
    }

    public static void startTimer() {
        logEvent(formatNow() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Apps targeting and running on API 31+ use a plain Timer instead of the alarm scheduler
        if (AdSdkManager.getApplication().getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
            // Cancelling the old Timer first keeps only one repeating task alive when startTimer
            // is called more than once.
            Timer timer2 = timer;
            if (timer2 != null) {
                timer2.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdTimerManager.runTimerTask();
                }
            }, (long) PERIOD_SHORT, (long) PERIOD_LONG);
        } else {
            if (adHandler != null) {
                adHandler.cancel(4);
            } else {
                // The handler is fetched once and kept; later calls take the branch above and
                // cancel alarm 4 on it before registering again.
                adHandler = RequestCache.getInstance(AdSdkManager.getApplication()).getCache(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            adHandler.scheduleRepeatingAlarm(4, (long) PERIOD_SHORT, (long) PERIOD_LONG, true, new AlarmScheduler.AlarmListener() {
                @Override
                public void onAlarm(int i) {
                    AdTimerManager.runTimerTask();
                }
            });
        }
    }
}
