/*
 * Callback for an initialization outcome: a boolean result plus an information string.
 */
package unnamed;

public interface SdkInitCallback {
    void onResult(boolean result, String info);
}
