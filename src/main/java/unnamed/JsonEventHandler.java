package unnamed;

import org.json.JSONObject;

/**
 * A link of the event filter chain in front of EventRouter: answers true when the event is to be dropped.
 */
public interface JsonEventHandler {

    boolean handle(String event, JSONObject payload);
}
