package unnamed;

/**
 * Anti-addiction session: keeps the dialog host of the logged-in session and, when the limit is on, runs the
 * play-time countdown for it.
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
        if (enabled && host != null) {
            countdownTask = new CountdownTask();
            countdownTask.onResume();
        }
    }

    /** True when no play-time limit applies to this session. */
    public boolean shouldShowAd() {
        return !enabled;
    }
}
