/*
 * Persists one boolean flag in the secondary preferences file, reached through a holder-class
 * singleton.
 */
package unnamed;

public class SwitchStore implements SwitchStoreContract {

    public static SwitchStore getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public boolean setFlag(boolean flag) {
        PrefsHelper sp = PrefsHelper.openSecondary(AppHelper.getApplication());
        sp.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        // commit writes synchronously, and its result tells the caller whether the write
        // succeeded.
        return sp.commit();
    }

    @Override
    public boolean getFlag() {
        PrefsHelper sp = PrefsHelper.openSecondary(AppHelper.getApplication());
        // Reads false when the flag was never stored.
        return sp.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }


    public static class SingletonHolder {
        /**
         * Created once, when getInstance first initializes SingletonHolder.
         */
        private static final SwitchStore INSTANCE = new SwitchStore();

        private SingletonHolder() {
        }

        public static SwitchStore getInstance() {
            return INSTANCE;
        }

    }
}
