package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Hands an ad event of EventTracker2 on to the host's event handler (ServiceLocator's AdServiceProvider).
 */
public final class TrackingService {

    private static final TrackingService INSTANCE = new TrackingService();

    private TrackingService() {
    }

    public static TrackingService getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the context, event and JSON on to ServiceLocator unchanged.
     */
    public void report(Context context, String event, JSONObject json) {
        ServiceLocator.getInstance().report(context, event, json);
    }
}
