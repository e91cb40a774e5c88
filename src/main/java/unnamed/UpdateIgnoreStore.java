/*
 * Keeps the turned-down version codes as a string set in one preferences file; each read or write
 * builds a new PrefsHelper over the application.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The version codes of updates the user turned down (or already handled), kept in the app's preferences. */
public final class UpdateIgnoreStore {

    private static final String FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_IGNORED = StringDecoder.decode(new byte[]{}, new byte[]{});

    private UpdateIgnoreStore() {
    }

    private static PrefsHelper prefs() {
        return new PrefsHelper(AppHelper.getApplication(), FILE_NAME);
    }

    public static Set<String> getIgnoredVersions() {
        Set<String> stored = prefs().getStringSet(KEY_IGNORED, new HashSet<String>());
        // A copy is returned, so changing it does not touch the stored set until addIgnoredVersion
        // writes it back; a null result becomes an empty set.
        return stored == null ? new HashSet<String>() : new HashSet<>(stored);
    }

    public static void addIgnoredVersion(int versionCode) {
        // Read, add, write: code 42 is stored as "42", and adding it twice leaves the set
        // unchanged.
        Set<String> versions = getIgnoredVersions();
        versions.add(String.valueOf(versionCode));
        prefs().putStringSet(KEY_IGNORED, versions);
    }
}
