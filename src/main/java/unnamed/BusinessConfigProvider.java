/*
 * Holds one BusinessConfig, created when the class loads; every get() returns that same instance.
 */
package unnamed;

/**
 * Gives the main business's configuration.
 */
public final class BusinessConfigProvider {

    private static final BusinessConfig CONFIG = new BusinessConfig();

    private BusinessConfigProvider() {
    }

    public static BusinessConfig get() {
        return CONFIG;
    }
}
