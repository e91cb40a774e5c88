/*
 * Declares four no-argument callbacks: dismiss, failed login, retry and confirm.
 */
package unnamed;

public interface DialogCallback {
    void onDismiss();
    void onLoginFailed();
    void onRetry();
    void onConfirm();
}
