package unnamed;

/**
 * What the anti-addiction controller (AntiAddictionLoginController) tells the type-2 login dialog
 * (AntiAddictionLoginDialog): the register/login messages of RegisterView, plus errors and the empty-input notice.
 */
public interface AntiAddictionLoginView extends RegisterView {

    /**
     * Reports a failure with the message the dialog should show.
     */
    void onError(String message);

    void onReady2();
}
