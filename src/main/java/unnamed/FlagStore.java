/*
 * Stores one boolean flag in an in-memory map and several values in default and secondary
 * preferences from PrefsHelper, each under a key from StringDecoder.decode, with every preference
 * write committed through commitAsync. The single instance comes from getInstance through the
 * Holder class.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlagStore implements SettingsStore {
    private Map<String, Boolean> flagCache;

    /**
     * Absent keys and null values both yield defVal, so isEnabled returns true until setEnabled
     * runs.
     */
    private boolean getFlag(String key, boolean defVal) {
        if (!this.flagCache.containsKey(key)) {
            return defVal;
        }
        return this.flagCache.get(key) == null ? defVal : this.flagCache.get(key).booleanValue();
    }

    private FlagStore() {
        this.flagCache = new HashMap<>();
    }

    public static FlagStore getInstance() {
        return Holder.get();
    }

    @Override
    public boolean hasKey(String str) {
        Set<String> splitTokens = PrefsHelper.openDefault(AppHelper.getApplication()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        return splitTokens.contains(str);
    }

    @Override
    public String readToken() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public void clearAll() {
        PrefsHelper sharedPrefs = PrefsHelper.openDefault(AppHelper.getApplication());
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Saves the current TimeProvider time, formatted year to seconds, as a string in default
        // preferences.
        Date date = new Date(TimeProvider.getInstance().currentMillis());
        sharedPrefs.putString(key, DateUtils.formatDate(date, DateStyle.YYYY_MM_DD_HH_MM_SS));
        sharedPrefs.commitAsync();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the in-memory map changes, so the value lasts only as long as this instance.
        this.flagCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(enabled));
    }

    @Override
    public void saveKeys(Set<String> set) {
        // A null set is ignored; otherwise it replaces the stored set in secondary preferences.
        if (set == null) {
            return;
        }
        PrefsHelper sharedPrefs = PrefsHelper.openSecondary(AppHelper.getApplication());
        sharedPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), set);
        sharedPrefs.commitAsync();
    }

    @Override
    public void remove(String str) {
        PrefsHelper sharedPrefs = PrefsHelper.openDefault(AppHelper.getApplication());
        Set<String> set = sharedPrefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        set.add(str);
        sharedPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), set);
        sharedPrefs.commitAsync();
    }

    @Override
    public int removeKeys(Set<String> set) {
        Set<String> stringSet = PrefsHelper.openSecondary(AppHelper.getApplication()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        // Removes from the caller's own set every key saved by saveKeys and returns how many
        // remain; e.g. {a,b,c} minus stored {b} leaves {a,c} and returns 2. A null set returns 0.
        if (set != null) {
            set.removeAll(stringSet);
            return set.size();
        }
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return getFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public static class Holder {
        /**
         * The JVM initializes Holder once, on first use, so the instance is created lazily and
         * only once across threads.
         */
        private static final FlagStore INSTANCE = new FlagStore();

        private Holder() {
        }

        public static FlagStore get() {
            return INSTANCE;
        }
    }
}
