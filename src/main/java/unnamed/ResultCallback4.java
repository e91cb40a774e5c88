/*
 * Single-method callback that delivers one integer code through onResult.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(int errorCodeCode);
}
