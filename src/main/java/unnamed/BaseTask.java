/*
 * Abstract base for a unit of work whose subclasses load data from a context and an AdConfig.
 * execute runs loadData on the calling thread and then reports through an optional callback. start
 * and stop set a running flag that isRunning reads. The other hooks return neutral defaults that
 * subclasses can override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BaseTask {

    public boolean enabled = true;
    /**
     * Volatile, so a change made by start or stop on one thread is seen by isRunning on another.
     */
    private volatile boolean running;

    @Deprecated
    public boolean isDisabledFor(int level) {
        return false;
    }

    public void stop() {
        this.running = false;
    }

    /**
     * The callback gets true and a null message whenever loadData returns normally. An exception
     * from loadData skips the callback.
     */
    public void execute(Context context,AdConfig config,Callback2 callback) {
        loadData(context, config);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public void start() {
        this.running = true;
    }

    public String getLogName() {
        return getLogTag();
    }

    public boolean isRunning() {
        return running;
    }

    public abstract String getLogTag();

    public int getRetryCount() {
        return 0;
    }

    public void logResult(boolean success) {
        AppLog.warn(null, getLogTag() + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public void onMessage(String message) {
    }

    public boolean isSilent() {
        return false;
    }

    public void onActivityAttached(Activity activity) {
    }

    public String getExtraInfo() {
        return null;
    }

    public abstract void loadData(Context context, AdConfig config);

    @Deprecated
    public boolean isEnabledFor(int level) {
        return true;
    }


    public interface Callback2 {
        void onResult(boolean x, String y);
    }
}
