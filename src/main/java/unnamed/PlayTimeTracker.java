/*
 * Measures how long the user stays in the app after a chosen activity first opens, and keeps a
 * per-day count of entries to that activity in preferences. The host's lifecycle callbacks drive
 * it. The first resume of the target activity creates a RepeatTimer whose TickRunnable settles the
 * elapsed time, saves the count and hands a ReportTask to the thread pool, then posts onTick to
 * the main thread to restart the interval. Pausing with no activities left marks the tracker
 * paused and asks the timer to run once, so that tick's reset clears the start time and the next
 * resume opens a fresh interval.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

/**
 * 游戏时长追踪。
 */
public class PlayTimeTracker {

    /** 一分钟。 */
    private static final int PERIOD_MS = 60 * 1000;
    /** 三分钟。 */
    private static final int LOAD_DELAY_MS = 3 * 60 * 1000;
    /** 日志标签。 */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DAILY_COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DAY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 需要忽略的活动名称。
     */
    public static final String[] IGNORED_ACTIVITY_NAMES = new String[]{};
    /**
     * Canonical class name compared against each resumed or entered activity; set once in the
     * constructor.
     */
    private final String targetActivityName;
    /**
     * Milliseconds since startTimeMs, refreshed on resume and pause and zeroed whenever onTick
     * resets the interval.
     */
    private long playedMs;
    /**
     * Wall-clock start of the current interval; 0 means no interval is open, and the next resume
     * of a non-ignored activity sets it.
     */
    private long startTimeMs;
    private PrefsHelper prefs;
    /**
     * Created on the first target-activity resume and never cleared, so its presence is what
     * isTimerRunning reports.
     */
    private RepeatTimer timer;
    /**
     * Set when the app goes to background and consumed by the next resetStartTime, so that tick
     * leaves startTimeMs at 0.
     */
    private boolean paused;
    /** 每天的计数。 */
    private int dailyCount;
    /** 年中天。 */
    private int dayOfYear;

    public void onActivityResumed(Activity activity, int activityCount) {
        // Only the target activity can start the timer, and only once; later resumes of any
        // activity reuse it.
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatTimer();
            this.timer.start(new TickRunnable(), PERIOD_MS, LOAD_DELAY_MS);
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (isTimerRunning()) {
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A nonzero start means an interval is already open, so only the played time is
            // refreshed.
            if (startTimeMs != 0L) {
                // 更新已玩时长
                this.playedMs = elapsedSinceStart();
                AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + playedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // 未在计时：不是忽略的页面时开始计时
                String cls = activity.getClass().getSimpleName();
                // An ignored activity leaves the interval closed until a non-ignored activity
                // resumes.
                if (!isIgnoredActivity(cls)) {
                    startTimeMs = System.currentTimeMillis();
                    if (this.timer != null) {
                        // Lets the timer schedule its next tick now that an interval has opened.
                        timer.scheduleNext();
                    }
                    AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + cls);
                }
            }
        }
    }

    public void onActivityEntered(Activity activity) {
        if (!isTargetActivity(activity)) {
            return;
        }

        // Counts one more entry today, or restarts at 1 if the day changed since the last update;
        // the result is written at once.
        updateDailyCount(true);

        saveState();
    }

    public void onActivityPaused(Activity activity, int activityCount) {
        if (!isTimerRunning()) {
            return;
        }
        // The played time is captured before deciding whether this pause means the app left the
        // foreground.
        playedMs = elapsedSinceStart();

        // 切到后台时，暂停计时，等待回到前台时，恢复计时
        if (activityCount == 0) {
            // Only when activityCount is 0 does tracking pause, and not when the activity going
            // away is an ignored one.
            if (isIgnoredActivity(activity.getClass().getSimpleName())) {
                AppLog.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + activity.getClass().getSimpleName());
                return;
            }
            AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            paused = true;
            // Asks the timer to run once; when TickRunnable then runs with paused set, its reset
            // leaves startTimeMs at 0.
            timer.runOnce();
        }
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                + playedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** 周期任务：结算时长，并在主线程重置计时。 */
    public class TickRunnable implements Runnable {
        private TickRunnable() {
        }

        @Override
        public void run() {
            // Settling and reporting happen on the thread running this task; the reset is posted
            // to the main thread, where the lifecycle callbacks also change startTimeMs and
            // paused.
            PlayTimeTracker.stopFromTask(PlayTimeTracker.this);

            ThreadHelper.postToMain(getTickTask(PlayTimeTracker.this));
        }
    }

    /**
     * 构造器。
     *
     * @param activity 目标Activity的完整类名；在该界面上统计时长。
     */
    public PlayTimeTracker(String activity) {
        this.targetActivityName = activity;
        // Built once and reused by every tick through getTickTask.
        tickTask = () -> onTick();
        this.startTimeMs = 0L;
        this.playedMs = 0L;
        this.paused = false;
        // Preferences are opened through AdSdkManager.getApplication(), so the SDK must already
        // hold the application when a tracker is constructed.
        loadState();
    }

    /**
     * 加载状态。
     */
    private void loadState() {
        prefs = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dailyCount = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dayOfYear = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Only DAY_OF_YEAR decides whether stored data is today's: stored day 41 and today 42 make
        // the count start from 0.
        int currDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // 如果不是当天的数据
        if (dayOfYear != currDayOfYear) {
            this.dailyCount = 0;
            this.dayOfYear = currDayOfYear;
        }
    }

    /**
     * 是否是目标activity页面。
     *
     * @param activity 当前页面。
     * @return 是否与设定的activity名字相同。
     */
    private boolean isTargetActivity(Activity activity) {
        // The canonical name is package-qualified, so the constructor argument must be the full
        // class name, not the simple name.
        return activity.getClass().getCanonicalName().equals(this.targetActivityName);
    }

    /**
     * 是否是忽略的类名。
     *
     * @return {@code true} - 包含忽略列表中的名称；{@code false} - 不是忽略的activity名字
     */
    private boolean isIgnoredActivity(String activityName) {
        for (String name : IGNORED_ACTIVITY_NAMES) {
            // contains makes each entry a substring pattern: an entry Splash matches both
            // SplashActivity and AdSplashActivity.
            if (activityName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新日计数。
     *
     * @param inOrOut 当天是否计入一次
     */
    private void updateDailyCount(boolean inOrOut) {
        // On a new day the count restarts at 1 even when inOrOut is false: day 100 with count 5,
        // called on day 101 with false, gives count 1.
        int currDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // 如果是当天的数据
        if (dayOfYear == currDayOfYear) {
            if (inOrOut) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            dayOfYear = currDayOfYear;
        }
    }

    /**
     * 是否正在计时。
     *
     * @return {@code true}：已创建计时器；{@code false}：未开始
     */
    private boolean isTimerRunning() {
        return timer != null;
    }

    /**
     * 重置开始时间。
     */
    private void resetStartTime() {
        // After a pause the interval stays closed (start 0) until the next resume; otherwise the
        // next interval starts right away. Either way playedMs returns to 0.
        if (paused) {
            // 如果是暂停后的首次计时，则忽略此次计时
            paused = false;
            startTimeMs = 0L;
        } else {
            // 如果不是暂停后的一次计时，更新开始时间
            startTimeMs = System.currentTimeMillis();
        }
        playedMs = 0L;
    }

    private long elapsedSinceStart() {
        return System.currentTimeMillis() - startTimeMs;
    }

    private final Runnable tickTask;

    /**
     * 计时周期到达时的处理。
     */
    private void onTick() {
        AppLog.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetStartTime();
    }

    /**
     * 结算并上报时长。
     */
    public static void stopFromTask(PlayTimeTracker obj) {
        obj.stopTracking();
    }

    public static Runnable getTickTask(PlayTimeTracker obj) {
        return obj.tickTask;
    }

    private void stopTracking() {
        // The daily count is only rolled over to today here, never incremented, so each report
        // carries today's entry count alongside this interval's length.
        long playedMs = elapsedSinceStart();
        this.playedMs = playedMs;
        updateDailyCount(false);
        saveState();

        // ReportTask gets the interval length and daily count as captured at this tick and runs on
        // the thread pool.
        ThreadPoolHelper.runOnPool(new ReportTask(playedMs, dailyCount));
    }

    /**
     * 保存到首选项。
     */
    private void saveState() {
        // Count and day are always written together, so loadState can tell whether the stored
        // count belongs to today.
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dailyCount);
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dayOfYear);
    }

    /**
     * 以秒为单位玩游戏的时长。
     *
     * @return {@link #playedMs}/1000
     */
    private int playedSeconds() {
        // Integer division truncates: 125,400 ms gives 125 s.
        return (int) (playedMs / 1000L);
    }
}
