/*
 * Listener that drives an AdLoadManager2 by writing its public flags and then scheduling its next
 * step. In debug mode the next step is scheduleLoadNext, otherwise scheduleLoadFlow. Failure,
 * timeout and an empty task all go through onChainFailed.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdTaskCallbacks implements AdListener {
    private final AdLoadManager2 task;

    public AdTaskCallbacks(AdLoadManager2 task) {
        this.task = task;
    }

    /**
     * Enters bidding mode. Records whether a loader is ready, using findReadyLoader in debug mode
     * and hasBestLoader otherwise. Then schedules the matching step.
     */
    private void startLoad() {
        task.isBiddingMode = true;
        AppLog.infoAndSave(task.logName, task.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + task.positionId, task.enableSort);
        if (task.debugMode) {
            AdLoader bestLoader = task.findReadyLoader();
            task.loadRequested = bestLoader != null;
            task.scheduleLoadNext();
        } else {
            task.loadRequested = task.hasBestLoader();
            task.scheduleLoadFlow();
        }
    }

    @Override
    public Runnable getTimeoutTask() {
        // Returns a new Runnable on each call; startLoad runs only when the caller executes it.
        return () -> startLoad();
    }

    @Override
    public void onChainFailed() {
        // Cleared before scheduling, so the next step sees no load outstanding.
        task.loadRequested = false;
        if (task.debugMode) {
            task.scheduleLoadNext();
        } else {
            task.scheduleLoadFlow();
        }
    }

    @Override
    public void onTimeout() {
        // Marks a source as seen and then takes the normal failure path.
        task.hasSource = true;
        onChainFailed();
    }

    @Override
    public void onReset() {
        // Once isLoaded is set below, later calls return here, so the log and the scheduling run
        // at most once while the flag stays true.
        if (task.isLoaded || task.isAllLoaded()) {
            return;
        }
        task.isLoaded = true;
        AppLog.debug(task.logName, task.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
        task.scheduleLoadNext();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isActive() {
        // Not a pure query: it releases the parent strategy, or with none it flags that no source
        // is available. An empty task then fails the chain and answers false.
        if (task.parentStrategy != null) {
            task.parentStrategy.release();
        } else {
            task.noSourceAvailable = true;
            task.hasSource = true;
        }
        if (task.isEmpty()) {
            onChainFailed();
            return false;
        }
        return true;
    }
}
