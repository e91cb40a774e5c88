package unnamed;

/**
 * Global switch for the per-position report flag of AdPositionConfig.
 */
public class FeatureSwitch {
    /**
     * Starts true. It is volatile so a write from one thread is seen by readers on other threads.
     */
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
