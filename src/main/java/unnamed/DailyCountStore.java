/*
 * Keeps per-device counters, timestamps and configuration strings in one PrefsHelper store, opened
 * on the application context under a decoded store name, and reached through a lazily created
 * single instance. Each method reads or writes entries under decoded keys and, apart from
 * updateDailyCount, goes no further than its stored value: incrementing, testing against zero, or
 * overwriting with fixed values. updateDailyCount packs a day-of-year and a running total into one
 * string so the total restarts when the calendar day changes. addToTotal keeps a long sum that
 * never resets by itself.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;

public class DailyCountStore {

    /**
     * Holder for key names; the private constructor stops instances, and only versionKey is
     * visible outside this class.
     */
    public static final class StorageKeys {

        private StorageKeys() {
        }

        private static final String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String dateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String lastKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String stateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String totalKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        public static final String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private static boolean initialized;

    private static DailyCountStore instance;
    private PrefsHelper store;

    private DailyCountStore() {
        store = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Creates the instance on first call and returns that same object on later calls, so every
     * caller shares one PrefsHelper.
     */
    public static DailyCountStore getInstance() {
        if (instance == null) {
            instance = new DailyCountStore();
        }
        return instance;
    }

    public void reset() {
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    public String getCachedString() {
        return store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public int getCount() {
        return store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public int getDayCount() {
        return store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The contains check comes first, so a key that was never written gives false whatever
     * getBoolean would return for a missing entry.
     */
    public boolean isEnabled() {
        return store.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only a positive stored time counts here, while isTimeSet accepts any non-zero value: a
     * stored -5 gives false here but true there.
     */
    public boolean hasRecordedTime() {
        return store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0L;
    }

    /**
     * Stores the current time, then writes one more than getCount(), so a count of 4 becomes 5.
     */
    public void recordEvent() {
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        int count = getCount();
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), count + 1);
    }

    public String getSavedString() {
        return store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Blanks strings, writes -1 as a sentinel int, zeroes a long and removes one key outright, so
     * that entry reads as absent rather than empty.
     */
    public void clearData() {
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        store.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // The stored value holds the day of year and that day's running total, joined by a separator.
    public long updateDailyCount(int index) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        // An empty or missing value means no day has been recorded yet, so the new entry starts at
        // index and index is returned as is.
        String stored = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(stored)) {
            store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    currentDay + StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
            return index;
        }
        String[] entries = stored.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int recordedDay = currentDay;
        long accumulatedCount = index;
        // A value that fails to parse, or has fewer than two parts, is caught here and the
        // defaults set just above stay in place.
        try {
            recordedDay = Integer.parseInt(entries[0]);
            accumulatedCount = Long.parseLong(entries[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same day adds to the stored total: stored day 40 with 5, called on day 40 with index 3,
        // saves and returns 8; called on day 41 it saves and returns 3.
        if (currentDay == recordedDay) {
            accumulatedCount = accumulatedCount + index;
        } else {
            accumulatedCount = index;
        }
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                currentDay + StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedCount);
        return accumulatedCount;
    }

    /**
     * The stored long is read, increased by value (which may be negative) and written back, and
     * the new sum is returned.
     */
    public long addToTotal(int value) {
        long total = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        total += value;
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
        return total;
    }

    public void saveConfig(String timestamp, String label, String name, int versionCode, boolean isReady) {
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), label);
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
        store.setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isReady);
    }

    public void setCount(int num) {
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), num);
    }

    public boolean isTimeSet() {
        return store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0L;
    }

    public boolean hasCount() {
        // Only positive counts pass, so after resetCount or clearData wrote -1 this is false.
        return store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0;
    }

    public boolean hasStringValue() {
        return !TextUtils.isEmpty(store.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public String getStoredString() {
        return store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void resetCount() {
        store.setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
    }
}
