/*
 * Runnable that reports a measured duration and a status code as a statistics screen event. Before
 * sending, it writes the two values into a JSON object and logs them. Nothing is reported for a
 * negative duration.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {

    private final long elapsedMillis;
    private final int status;

    public ReportTask(long elapsedMillis, int status) {
        this.elapsedMillis = elapsedMillis;
        this.status = status;
    }

    private void reportEvent() {
        final JSONObject params = new JSONObject();
        try {
            // Both values go in as JSON numbers under decoded keys.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedMillis);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);

            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedMillis
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
            StatisticsTracker.getInstance().trackScreenWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        } catch (JSONException e) {
            // A JSON failure only prints the stack trace; no event is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        // Zero still counts as a valid duration; only negative values are dropped.
        if (elapsedMillis >= 0) {
            reportEvent();
        }
    }
}
