package unnamed;

/** Holds the callback of the WeChat pay in progress until WeChat answers. */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    /**
     * Holds one callback at a time, so setting a new one replaces the previous one. Null when none
     * is set.
     */
    private PayCallback callback;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public synchronized PayCallback getCallback() {
        return callback;
    }

    public synchronized void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
