package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the latest value of each load statistic (e.g. how many candidates a level had), by key. */
public class AdStatsRecorder {

    public static final String KEY_CANDIDATE_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final AdStatsRecorder INSTANCE = new AdStatsRecorder();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static AdStatsRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Null keys or values are dropped without notice, since ConcurrentHashMap rejects nulls; a
     * repeated key replaces the earlier value.
     */
    public void setValue(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
    }
}
