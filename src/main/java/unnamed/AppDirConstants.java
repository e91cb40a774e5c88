package unnamed;

/** The app's constants read by StorageConstants: the name of its folder on shared storage (a hidden string). */
public final class AppDirConstants {

    /**
     * Decoded once when the class is initialised, not on each access.
     */
    public static final String appDirName = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AppDirConstants() {
    }
}
