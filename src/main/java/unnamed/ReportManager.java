/*
 * Process-wide singleton that sends report events through one ReportRequest. post hands an event
 * name and its JSON straight on. report wraps a string in a one-field JSON object and posts it.
 * Around that request it publishes NativeAdStyleType on EventBus: 1 before sending, 2 on success
 * and 3 on a request error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    private Context appContext;
    private static volatile ReportManager instance;
    private ReportRequest requester;
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ReportManager(Context ctx) {
        // Keeping the application context means the singleton does not hold onto an Activity
        // passed as ctx.
        this.appContext = ctx.getApplicationContext();
        this.requester = new ReportRequest(ctx);
    }

    /**
     * Double-checked locking on a volatile field makes only the first caller's context count;
     * contexts passed on later calls are ignored.
     */
    public static ReportManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(ctx);
                }
            }
        }
        return instance;
    }

    public void post(String event, JSONObject data) {
        this.requester.reportEvent(event, data);
    }

    public void report(final String data) {
        EventBus.getInstance().post(new NativeAdStyleType(1));
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            this.requester.postJson(payload, new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject resp) {
                    EventBus.getInstance().post(new NativeAdStyleType(2));
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError err) {
                    EventBus.getInstance().post(new NativeAdStyleType(3));
                }
            });
        } catch (JSONException e) {
            AppLog.logException(logTag, e);
            e.printStackTrace();
        }
    }
}
