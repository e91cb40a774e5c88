/*
 * Singleton front for ad listeners and loader lists. Adding and removing a listener is forwarded
 * to the high-ECPM preload manager's singleton, and ad lists come from the loader selector for a
 * given ad code and use scene.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdListenerCenter {

    private final List<AdEventCallback<AdSourceInfo>> listeners;

    public static AdListenerCenter getInstance() {
        return AdListenerCenter.InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized only when getInstance first runs, so the JVM's lazy class
     * initialization creates exactly one instance without locking.
     */
    private static final class InstanceHolder {
        private static final AdListenerCenter instance = new AdListenerCenter();

        private InstanceHolder() {
        }

        public static AdListenerCenter getInstance() {
            return instance;
        }
    }

    public AdListenerCenter() {
        this.listeners = new ArrayList<>();
    }

    public void addListener(AdEventCallback<AdSourceInfo> iAdCallback) {
        HighEcpmPreloadManager.getInstance().addListener(iAdCallback);
    }

    public List<AdSourceInfo> getAdList(@NonNull String adCode, int useScene) {
        return AdLoaderSelector.collectLoaderList(adCode, useScene);
    }

    public boolean removeListener(AdEventCallback<AdSourceInfo> iAdCallback) {
        return HighEcpmPreloadManager.getInstance().removeListener(iAdCallback);
    }
}
