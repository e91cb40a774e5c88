/*
 * Single-method callback that delivers one boolean result.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(boolean result);
}
