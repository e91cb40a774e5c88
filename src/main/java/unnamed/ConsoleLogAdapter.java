package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Writes log lines to the Android log in a LogFormat, when isLoggable says so. Adapters are registered with
 * addLogAdapter (AppBootstrap) and each registered one gets every line given to log(...).
 */
public class ConsoleLogAdapter {

    /**
     * Copy-on-write lets log() iterate while another thread adds an adapter, without locking.
     */
    private static final List<ConsoleLogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private final LogFormat format;

    public ConsoleLogAdapter(LogFormat format) {
        this.format = format;
    }

    public static void addLogAdapter(ConsoleLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    /** Hands the line to every registered adapter. */
    public static void log(int priority, @Nullable String tag, String message) {
        for (ConsoleLogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.write(priority, tag, message);
            }
        }
    }

    public boolean isLoggable(int priority, @Nullable String tag) {
        // This base adapter accepts every line. A subclass overrides this to filter by priority or
        // tag.
        return true;
    }

    private void write(int priority, @Nullable String tag, String message) {
        // A null tag falls back to the format's tag, and if that is also null the printed tag
        // becomes an empty string, never null.
        String useTag = tag != null ? tag : format.getTag();
        Log.println(priority, useTag == null ? "" : useTag, format.format(message));
    }
}
