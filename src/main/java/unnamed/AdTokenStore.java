/*
 * Lazily created singleton that saves and reads one string under a fixed decoded key through
 * MediaSettingsStore.
 */
package unnamed;

public class AdTokenStore {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AdTokenStore instance;

    private AdTokenStore() {

    }

    private static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static AdTokenStore getInstance() {
        if (instance == null) {
            synchronized (AdTokenStore.class) {
                if (instance == null) {
                    instance = new AdTokenStore();
                }
            }
        }
        return instance;
    }

    public void saveToken(String advertTag) {
        MediaSettingsStore.getInstance().putString(prefKey, advertTag);
    }

    public String getToken() {
        // Returns an empty string when nothing is stored under the key.
        return MediaSettingsStore.getInstance().getString(prefKey, "");
    }

}
