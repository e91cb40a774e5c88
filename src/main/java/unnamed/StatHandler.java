/*
 * Moves stat persistence and upload onto one handler thread: the public send methods post
 * messages, and handleMessage processes them one at a time against the stat DAO. Saved Stat rows
 * sit in the database until a flush finds at least the threshold of rows not yet uploaded. The
 * flush then runs call() inside a Room transaction to collect those rows and mark them uploaded,
 * and passes them to the StatReporter. A locked database causes the message to be resent later
 * with its payload wrapped in MessageWrapper, so every handler unwraps the payload before using
 * it. Before each message, a reflective hook wraps Room's invalidation runnable so that exceptions
 * thrown from it are logged instead of propagated.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatHandler implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Message codes for the four operations; dispatchMessage ignores any other code.
     */
    private static final int MSG_INIT = 101;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_SAVE_STAT = 104;

    /**
     * Receives each batch that a flush collects from the database.
     */
    private final StatReporter repository;
    private final Handler handler;
    /**
     * May be null; when it is set, it is told state 2 whenever a flush sees pending rows.
     */
    private final PlayState callback;

    /**
     * Volatile so a hook installed on the handler thread is seen by later checks; it stays false
     * until the replacement has actually been set.
     */
    private volatile boolean hookInstalled = false;

    /**
     * Creates the repository and then the handler thread, and passes this object as the callback
     * that receives every message.
     */
    public StatHandler(StatUploader queue, PlayState callback) {
        this.repository = new StatReporter(queue);
        this.callback = callback;
        this.handler = StatUtils.createThreadHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    private void dispatchMessage(Message message) {
        switch (message.what) {
            case MSG_INIT:
                handleInit(message);
                break;
            case MSG_ADD_JSON:
                handleAddJson(message);
                break;
            case MSG_FLUSH:
                handleFlush(message);
                break;
            case MSG_SAVE_STAT:
                handleSaveStat(message);
                break;
            default:
                break;
        }
    }

    /**
     * Retry policy for a locked database. A first failure wraps the payload with retryCount 1 and
     * resends after 3 s. A message that is already wrapped ends the open transaction and is resent
     * every 5 s, because its count stays at 1. A wrapper with any other count rethrows the
     * exception.
     */
    private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
        Object obj = message.obj;
        if (obj instanceof MessageWrapper) {
            if (((MessageWrapper) obj).retryCount != 1) {
                throw e;
            }

            StatDatabaseManager.getDatabase().endTransaction();
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            handler.sendMessageDelayed(message, 5000L);
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.retryCount = 1;
            wrapper.payload = obj;
            message.obj = wrapper;

            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(message, 3000L);
        }
    }

    /**
     * Swaps Room's invalidation runnable, found by a reflective field lookup, for one that catches
     * and logs its exceptions. If the field is null or the lookup fails, the flag stays false, so
     * the next message tries again.
     */
    private void hookInvalidationTracker() {
        if (hookInstalled) {
            return;
        }

        try {
            InvalidationTracker tracker = StatDatabaseManager.getDatabase().getInvalidationTracker();

            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);

            Runnable original = (Runnable) field.get(tracker);
            if (original == null) {
                return;
            }

            Runnable safeRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            };

            field.set(tracker, safeRunnable);
            hookInstalled = true;
        } catch (Exception e) {
            AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Resets upload flags and then deletes the rows the DAO treats as uploaded; it is posted by
     * sendInit.
     */
    private void handleInit(Message message) {
        StatDatabaseManager.getStatDao().resetUploadFlags();
        StatDatabaseManager.getStatDao().deleteUploaded();
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Marks the stats named in the JSON as uploaded; nothing happens when parsing yields null or
     * an empty list.
     */
    private void handleAddJson(Message message) {
        Object payload = message.obj;
        JSONObject json = payload instanceof MessageWrapper
                ? (JSONObject) ((MessageWrapper) payload).payload
                : (JSONObject) payload;

        List<String> stats = StatUtils.parseEventNames(json);
        if (stats == null || stats.isEmpty()) {
            return;
        }

        StatDatabaseManager.getStatDao().markStatsUploaded(stats);
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stats);
    }

    /**
     * Counts the rows not yet uploaded and uploads them only when the count is non-zero and at
     * least the threshold. For example, a threshold of 20 with 15 rows returns early, while
     * flushNow's threshold of 0 uploads any count above 0. A failed count leaves count at 0, which
     * also returns early.
     */
    private void handleFlush(Message message) {
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));

        int threshold = message.obj instanceof MessageWrapper
                ? (int) ((MessageWrapper) message.obj).payload
                : (int) message.obj;

        int count = 0;

        try {
            count = StatDatabaseManager.getStatDao().countNotUploaded();
        } catch (Exception e) {
            AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        if (callback != null && count != 0) {
            callback.onStateChanged(2);
        }

        if (count == 0 || count < threshold) {
            return;
        }

        // No upload while the ad service reports itself enabled; the rows stay pending for a later
        // flush.
        if (ComponentRegistry.getInstance(AdService.class).isEnabled()) {
            StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        try {
            // runInTransaction invokes call() below, so the read and the marking happen in one
            // transaction before reporting.
            List<Stat> stats = StatDatabaseManager.getDatabase()
                    .runInTransaction(this);

            repository.report(stats);

            StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stats);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one Stat. A full disk is printed and then ignored, and the log line still runs
     * afterwards.
     */
    private void handleSaveStat(Message message) {
        Object payload = message.obj instanceof MessageWrapper
                ? ((MessageWrapper) message.obj).payload
                : message.obj;

        Stat stat = (Stat) payload;

        try {
            StatDatabaseManager.getStatDao().insertStat(stat);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        }

        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
    }

    /**
     * Transaction body for handleFlush. It deletes rows that are already uploaded, reads the
     * pending ones and marks them uploaded by their session ids. If the read fails, an empty list
     * is returned and nothing is marked.
     */
    @Override
    public List<Stat> call() throws Exception {
        StatDatabaseManager.getStatDao().deleteUploaded();

        List<Stat> stats;
        try {
            stats = StatDatabaseManager.getStatDao().getNotUploadedStats();
        } catch (Exception e) {
            stats = new ArrayList<>();
            AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        List<String> sessionIds = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat stat : stats) {
            sessionIds.add(stat.sessionId);
        }

        StatDatabaseManager.getStatDao().markUploaded(sessionIds);

        return stats;
    }

    public void sendInit() {
        Message message = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(message);
    }

    public void flushNow() {
        sendFlush(0);
    }

    /**
     * The JSON is replaced by DeviceInfoUtils.optNestedObject's result on the caller's thread
     * before it is posted.
     */
    public void sendJsonEvent(JSONObject json) {
        json = DeviceInfoUtils.optNestedObject(json);

        Message message = handler.obtainMessage(MSG_ADD_JSON, json);
        handler.sendMessage(message);
    }

    /**
     * Runs on the handler thread. SQLite subclasses are caught before SQLiteException, so a locked
     * database retries while a full disk or disk I/O error is only printed.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            return false;
        }

        hookInvalidationTracker();

        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is posted because the looper recycles the original message once this callback
            // returns.
            retryMessage(Message.obtain(message), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (SQLiteException | IllegalArgumentException e) {
            AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e); // StatDaoImpl's SQL and column names are hidden and read "": its calls fail here
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void sendFlush(int threshold) {
        Message message = handler.obtainMessage(MSG_FLUSH, threshold);
        handler.sendMessage(message);
    }

    /**
     * The Stat is built on the caller's thread, and only the insert runs on the handler thread.
     */
    public void saveStat(String event, JSONObject extras) {
        Stat stat = StatUtils.createStat(event, extras);

        Message message = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(message);
    }

    /**
     * Retry envelope that retryMessage puts around a message's original payload.
     */
    public static class MessageWrapper {
        public int retryCount;
        public Object payload;

        private MessageWrapper() {
        }
    }
}
