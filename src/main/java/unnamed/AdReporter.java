package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the play events of the full-screen and reward video ads (render, show, complete) and the
 * config-load errors of a position, one reporter for the application. Each event is logged and kept
 * in order until {@link #flush()} hands the pending ones over.
 */
public class AdReporter {

    private static volatile AdReporter instance;

    private final Context context;
    private final List<String> pending = new ArrayList<>();
    private String extra = "";

    private AdReporter(Context context) {
        // Holds the application context, so the singleton keeps no activity alive; a null context
        // stays null.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static AdReporter getInstance(Context context) {
        // Double-checked locking on the volatile field; the context of the first call wins, later
        // ones are ignored.
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter(context);
                }
            }
        }
        return instance;
    }

    public static AdReporter create(Context context) {
        return getInstance(context);
    }

    public static AdReporter with(Context context) {
        return getInstance(context);
    }

    /** Sets the extra key (container or slot id) the next events are reported with. */
    public AdReporter setExtra(String extra) {
        // Null becomes empty, so reportComplete never appends null; setting the extra is itself
        // recorded as an event.
        this.extra = extra == null ? "" : extra;
        record(StringDecoder.decode(new byte[]{}, new byte[]{}), this.extra);
        return this;
    }

    public void report(String key) {
        record(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
    }

    public void reportShow(String slotId) {
        record(StringDecoder.decode(new byte[]{}, new byte[]{}), slotId);
    }

    public void reportRender(String containerName) {
        record(StringDecoder.decode(new byte[]{}, new byte[]{}), containerName);
    }

    public void reportComplete() {
        record(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
    }

    public void reportEvent(int type, String positionId, String sourceId, String adId, String message) {
        // The four parts are joined with no separator; a null part shows as the text null.
        record(String.valueOf(type), positionId + sourceId + adId + message);
    }

    /** Hands over the events recorded since the last flush. */
    public List<String> flush() {
        // Copy and clear under one lock, so no event is lost or handed out twice.
        synchronized (pending) {
            List<String> events = new ArrayList<>(pending);
            pending.clear();
            return events;
        }
    }

    private void record(String event, String value) {
        // A null value records the event name alone.
        String line = event + (value == null ? "" : value);
        synchronized (pending) {
            pending.add(line);
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), line);
    }
}
