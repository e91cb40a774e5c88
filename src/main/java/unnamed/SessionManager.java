package unnamed;

/**
 * Anti-addiction session: keeps the dialog host of the logged-in session and runs its play-time task: the tourist
 * timer ({@link TouristTimerTask}) for the tourist platform (id 1), else the countdown.
 * {@link #setEnabled} gets the SDK's debug flag (AppLifecycleManager.initialize); the task runs either way.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * Volatile, so a flag set from one thread is seen by shouldShowAd on another.
     */
    private static volatile boolean enabled = true;

    private AntiDialogHost listener;
    private RepeatingTask sessionTask;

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
        // The old task is stopped before a new one starts, so at most one play-time task runs.
        if (sessionTask != null) {
            sessionTask.onStop();
            sessionTask = null;
        }
        // A null host only stops the current task and starts none.
        if (host != null) {
            // Platform id 1 gets the tourist timer; any other id gets the countdown.
            sessionTask = AppLifecycleManager.getInstance().getPlatformId() == 1 ? new TouristTimerTask() : new CountdownTask();
            sessionTask.onResume();
        }
    }

    /** True outside debug: a refused login then shows when play may come back on. */
    public boolean shouldShowAd() {
        return !enabled;
    }
}
