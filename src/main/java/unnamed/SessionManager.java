package unnamed;

/**
 * Anti-addiction session: keeps the dialog host of the logged-in session and runs the play-time countdown for it.
 * {@link #setEnabled} gets the SDK's debug flag (AppLifecycleManager.initialize); the countdown runs either way.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private static volatile boolean enabled = true;

    private AntiDialogHost listener;
    private CountdownTask countdownTask;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean enabled) {
        SessionManager.enabled = enabled;
    }

    public AntiDialogHost getListener() {
        return listener;
    }

    public void setListenerAndSelectMode(AntiDialogHost host) {
        this.listener = host;
        if (countdownTask != null) {
            countdownTask.onStop();
            countdownTask = null;
        }
        if (host != null) {
            countdownTask = new CountdownTask();
            countdownTask.onResume();
        }
    }

    /** True outside debug: a refused login then shows when play may come back on. */
    public boolean shouldShowAd() {
        return !enabled;
    }
}
