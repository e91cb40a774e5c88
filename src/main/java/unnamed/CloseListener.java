/*
 * Single-method callback with no arguments, invoked through onClose.
 */
package unnamed;

public interface CloseListener {
    void onClose();
}
