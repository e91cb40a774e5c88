/*
 * Schedules one-shot and repeating broadcast alarms through AlarmManager and routes each firing to
 * a listener chosen by an integer id. The constructor registers an inner receiver for the given
 * action, so alarms can be delivered as soon as the first one is set. Each schedule call builds a
 * broadcast intent that carries the id and wraps it in a PendingIntent whose request code is that
 * id. It hands that to AlarmManager and records an AlarmEntry in pendingAlarms. The receiver reads
 * the id back, finds that entry, drops one-shot entries, re-arms repeating ones and then calls the
 * listener; cancel and cancelAll remove entries from the same map and cancel their PendingIntents.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 闹钟调度器，完全依赖于 {@link AlarmManager} 所以不需要申请 {@code android.permission.WAKE_LOCK} 权限。<br/>
 * 如果需要取消需要调用 {@link AlarmScheduler#cancel(int)}。
 */
public class AlarmScheduler {

    /**
     * Extra key under which the alarm id travels in the broadcast intent; the receiver decodes its
     * own key for the lookup rather than reading this constant.
     */
    private static final String EXTRA_ID_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Id the receiver gets when an intent has no id extra; it matches an entry only if an alarm
     * was scheduled with id -1.
     */
    public static final int DEFAULT_ID = -1;

    private Context context;
    private String action;
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Live alarms keyed by id. Scheduling the same id again replaces the entry, and the
     * PendingIntent is updated in place because action and request code match and
     * FLAG_UPDATE_CURRENT is used.
     */
    private SparseArray<AlarmEntry> pendingAlarms = new SparseArray<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = ContextCompat.getSystemService(context, AlarmManager.class); // the service name is hidden (reads ""): the typed lookup finds the same service, below API 23 too
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Matching is by action alone; the id extra then selects the entry.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 取消指定 id 的闹钟。
     *
     * @param id 闹钟唯一标识。
     */
    public void cancel(int id) {
        AlarmEntry entry = pendingAlarms.get(id);
        if (entry != null) {
            // AlarmManager cancels by the same PendingIntent that was scheduled; an unknown id is
            // ignored.
            alarmManager.cancel(entry.pendingIntent);
            pendingAlarms.remove(id);
        }
    }

    /**
     * 查看是否已经设定指定 id 的闹钟。
     *
     * @param id 指定公钟 id。
     * @return true 如果已经存在 id 的闹钟。
     */
    public boolean hasAlarm(int id) {
        AlarmEntry alarm = pendingAlarms.get(id);
        return alarm != null;
    }

    /**
     * 取消所有 {@link AlarmScheduler} 调度过的闹钟。注意：如果是通过外部通过 {@link AlarmManager} 直接调度的闹钟是不会取消的。
     */
    public void cancelAll() {
        // Every stored PendingIntent is cancelled first and the map is cleared in one step
        // afterwards, so no entry is removed while the loop walks by index.
        for (int ix = 0; ix < pendingAlarms.size(); ++ix) {
            AlarmEntry entry = pendingAlarms.valueAt(ix);
            alarmManager.cancel(entry.pendingIntent);
        }
        pendingAlarms.clear();
    }

    /**
     * 设定一个闹钟，通过调用 {@link AlarmManager#set(int, long, PendingIntent)} 实现。
     *
     * @param id         闹钟名字，以便于取消。
     * @param delay      从当前时间算起需要等待多长时间该闹钟触发。
     * @param wakeup     true 在设备休眠时能唤醒设备使闹钟生效。
     * @param listener 在闹钟触发时需要执行的事件。
     */
    public void scheduleAlarm(int id, long delay, boolean wakeup, AlarmListener listener) {
        // A null listener is rejected before anything is scheduled, so every stored entry has a
        // listener the receiver can call.
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID_KEY, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The id doubles as the request code, so different ids get distinct PendingIntents
            // even though their intents share one action.
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Trigger time is wall-clock: delay 60000 at now T fires at T+60000 ms, and RTC types
            // follow System.currentTimeMillis, so changing the device clock shifts it.
            long time = System.currentTimeMillis() + delay;
            // RTC_WAKEUP can wake a sleeping device; RTC waits until the device is awake for other
            // reasons.
            int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(type, time, pi);
            // The entry is stored only after set returns; any exception is printed and leaves the
            // map unchanged.
            pendingAlarms.put(id, new AlarmEntry(pi, listener, false,0,0));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设定一个重复性闹钟，根据系统版本调用 setExactAndAllowWhileIdle、setWindow 或
     * {@link AlarmManager#setRepeating(int, long, long, PendingIntent)}。
     *
     * @param id         闹钟名字，以便于取消。
     * @param delay      从当前时间算起需要多久触发。
     * @param period     闹钟间隔时间。
     * @param wakeup     true 在设备休眠时能唤醒设备使闹钟生效。
     * @param listener 在闹钟触发时需要执行的事件。
     */
    public void scheduleRepeatingAlarm(int id, long delay, long period, boolean wakeup, AlarmListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID_KEY, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long time = System.currentTimeMillis() + delay;
            int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // From API 23 a single exact alarm is set without the period, and the receiver re-arms
            // it after each firing; on API 19 to 22 setWindow gets period as its window length;
            // below 19 setRepeating lets the system repeat it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, period, pi);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, period, pi);
            }
            // intervalMillis keeps the period so the receiver can compute the next trigger.
            pendingAlarms.put(id, new AlarmEntry(pi, listener, true, type, period));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static interface AlarmListener {
        public void onAlarm(int id);
    }

    /**
     * Inner non-static class, so each receiver reaches its own scheduler's action, map and
     * AlarmManager through AlarmScheduler.this.
     */
    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (getAction(AlarmScheduler.this).equals(action)) {
                // A missing id extra yields DEFAULT_ID.
                int id = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), DEFAULT_ID);
                AlarmEntry entry = (AlarmEntry) AlarmScheduler.getPendingAlarms(AlarmScheduler.this).get(id);
                if (entry != null) {
                    // One-shot entries are removed before the listener runs, so hasAlarm is
                    // already false inside onAlarm and the listener may reuse the id.
                    if (!entry.repeating) {
                        AlarmScheduler.getPendingAlarms(AlarmScheduler.this).remove(id);
                    } else {
                        try {
                            // 重复闹钟在 KITKAT 及以上重新设定下一次触发（M 及以上用精确闹钟）
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                // The next trigger counts from delivery, not from the previous
                                // target: interval 300000 delivered 2000 ms late at T+2000 gives
                                // T+302000, so delays add up.
                                AlarmScheduler.getAlarmManager(AlarmScheduler.this).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                AlarmScheduler.getAlarmManager(AlarmScheduler.this).setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.intervalMillis, entry.pendingIntent);
                            }
                        }catch (Throwable tr){

                        }

                    }
                    // Runs on the thread onReceive uses, which for a receiver registered without a
                    // Handler is the main thread.
                    entry.listener.onAlarm(id);
                }
            }
        }
    }

    public static AlarmManager getAlarmManager(AlarmScheduler as) {
        return as.alarmManager;
    }

    /**
     * Returns the live raw map, so callers cast entries and any change they make alters the
     * scheduler's own state.
     */
    public static SparseArray getPendingAlarms(AlarmScheduler as) {
        return as.pendingAlarms;
    }

    public static String getAction(AlarmScheduler as) {
        return as.action;
    }

    /**
     * Per-id record read by the receiver: the PendingIntent to re-arm or cancel, the listener to
     * call and, for repeating alarms, the interval in ms; one-shot entries hold 0 for type and
     * interval.
     */
    public class AlarmEntry {
        public boolean repeating;
        public int type;
        public long intervalMillis;
        public PendingIntent pendingIntent;
        public AlarmListener listener;

        public AlarmEntry(PendingIntent pendingIntent, AlarmListener listener, boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.type = type;
            this.intervalMillis = intervalMillis;
        }
    }
}
