/*
 * Forwards to the single MmkvProvider instance and keeps no state of its own.
 */
package unnamed;

/**
 * 调用方对 {@link MmkvProvider} 的另一个名字
 */
public final class MmkvManager {

    private MmkvManager() {
    }

    public static MmkvProvider getInstance() {
        return MmkvProvider.getInstance();
    }
}
