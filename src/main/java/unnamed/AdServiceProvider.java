package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host's handler of ad-SDK events (its class comes from AdService.getProviderClass(); ServiceLocator makes it).
 * The event reaches it as report(...) → onReport(...) → handleEvent(...): an implementation takes either of the latter two.
 */
public interface AdServiceProvider {

    /**
     * Overriding report or onReport bypasses the later steps of the chain.
     */
    default void report(Context context, String eventId, JSONObject params) {
        onReport(context, eventId, params);
    }

    default void onReport(Context context, String eventId, JSONObject params) {
        handleEvent(context, eventId, params);
    }

    /**
     * Empty by default, so an implementation that overrides none of the three drops every event.
     */
    default void handleEvent(Context context, String eventId, JSONObject params) {
    }
}
