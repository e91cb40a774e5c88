/*
 * Stand-in for DSBridge (wendu.dsbridge), which is not served.
 * Receives what a page handler called from Java returned.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
