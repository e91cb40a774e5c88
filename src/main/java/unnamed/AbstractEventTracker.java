/*
 * Tracked events go to a BatchEventReporter built with this instance, and report and flush only
 * delegate to it. onResponse sends a given JSON object through a GzipApiCall to the URL from the
 * subclass's getTrackerName, retrying once and only logging the outcome. Requests made with
 * buildRequest hand any cached response object back to that same reporter through enqueue, so the
 * reporter and this class pass data both ways.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class AbstractEventTracker extends BaseApiClient implements StatUploader, EventTracker {
    /**
     * Built during field initialization with this, so the reporter receives the instance before
     * this constructor body and any subclass constructor have run.
     */
    private final BatchEventReporter innerTracker = new BatchEventReporter(this);

    public AbstractEventTracker(Context context) {
        super(context);
    }

    /**
     * The anonymous cache listener in buildRequest reaches the reporter through this accessor.
     */
    public static BatchEventReporter getInnerTracker(AbstractEventTracker tracker) {
        return tracker.innerTracker;
    }

    @Override
    public final void report(String eventName, JSONObject payload) {
        innerTracker.report(eventName, payload);
    }

    @Override
    public void flush() {
        innerTracker.flush();
    }

    /**
     * The cache listener is the only part preset here; callers add URL, body, retries and
     * listeners before build.
     */
    public final GzipApiCall.Builder buildRequest() {
        return new GzipApiCall.Builder(context)
                .setCacheListener(new Callbacks.ResponseCallback<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject object) {
                        getInnerTracker(AbstractEventTracker.this).enqueue(object);
                    }
                });
    }

    @Override
    public void onResponse(JSONObject object) {
        // One retry means at most two attempts; both success and failure are only logged, so a
        // lost upload is not queued again here.
        buildRequest()
                .setUrl(getTrackerName())
                .setBody(object)
                .setRetries(1)
                .setResponseListener(new Callbacks.ResponseCallback<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .setErrorCallback(new Callbacks.ErrorCallback() {
                    @Override
                    public void handleError(VolleyError e) {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    }
                })
                .build()
                .sendRequest();
    }

    /**
     * Its result is used as the request URL in onResponse, so subclasses return a full address.
     */
    public abstract String getTrackerName();

    @Override
    public final String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
