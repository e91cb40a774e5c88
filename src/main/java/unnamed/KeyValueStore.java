/*
 * Persists and reads back one string under a single decoded key, inside a preferences store whose
 * decoded name is fixed when the object is built.
 */
package unnamed;

public class KeyValueStore {

    private final PrefsHelper store;

    public KeyValueStore() {
        store = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void putValue(String value) {
        store.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public String getValue() {
        return store.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
