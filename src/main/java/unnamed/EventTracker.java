/*
 * Reports named events with JSON parameters and flushes pending reports.
 */
package unnamed;

import org.json.JSONObject;

public interface EventTracker {

    void report(String event, JSONObject params);

    void flush();
}
