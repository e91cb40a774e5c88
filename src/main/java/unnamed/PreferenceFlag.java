/*
 * Keeps one boolean in a preferences store opened through PrefsHelper on the application context.
 * isFlag reads true until setFlag has written a value. Each instance opens its own helper on the
 * same store name.
 */
package unnamed;

/**
 * 用于维护一个简单的标记
 */
public class PreferenceFlag {
    private final PrefsHelper store;

    public PreferenceFlag() {
        this.store = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setFlag(boolean remoteConfigUpdated) {
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), remoteConfigUpdated);
    }

    public boolean isFlag() {
        // The default of true means an unset flag reads as set.
        return store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }
}
