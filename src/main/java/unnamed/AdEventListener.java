package unnamed;

/**
 * The anti-addiction login controller (AntiAddictionLoginController) as AppLifecycleManager drives it.
 */
public interface AdEventListener {

    /** Asks to confirm the logout; the action runs after the stored account is cleared. */
    void onAdDataReceived(Action callback);

    /** True while one of the controller's dialogs shows. */
    boolean isAdReady();

    /** Logs in with the account and password (mobile login). */
    void onAdRequestResult(ComponentListener listener, String account, String pwd);

    /** Shows the login dialog for the listener. */
    void onAdError(GameLoginListener callback);

    /** Logs in again with the stored account. */
    void onAdFailed(GameLoginListener callback);

    /** Logs in with the stored account; whether to call back and whether to start the play-time check. */
    void onAdReport(boolean callback, boolean needLogin, GameLoginListener listener);

    /** Starts the play-time check over with a fresh session. */
    void restartAntiAddiction();
}
