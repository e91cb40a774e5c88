/*
 * Posts JSON bodies to the event server for statistics reporting. Each public method resolves its
 * own endpoint path through buildPathUrl and passes the body to a shared POST helper, which builds
 * and sends the request through getStorage().
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the statistics manager's report endpoints (used by JsonRequestManager): POSTs JSON to the event server.
 */
public class ReportApi extends BaseApiClient {

    public ReportApi(Context context) {
        super(context);
    }

    /** Posts the JSON as it is. */
    public void postRaw(JSONObject json, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        post(buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{})), json, successListener, errorListener);
    }

    /** Posts an event: its action and its data. */
    public void postEvent(String action, JSONObject data, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // If a put throws, the exception is logged and the body is still sent, holding only
            // the keys already added.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (JSONException e) {
            AppLog.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        post(buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{})), body, successListener, errorListener);
    }

    /** Posts a JSON body and hands the answer back. */
    public void postJson(JSONObject json, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        post(buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{})), json, successListener, errorListener);
    }

    private void post(String url, JSONObject body, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        // Every report goes out as a POST, and its success and error listeners are passed through
        // unchanged.
        getStorage()
                .setUrl(url)
                .setBaseParams(body)
                .setMethod(Request.Method.POST)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build()
                .sendRequest();
    }

    @Override
    public String getPath() {
        // The client's path, which buildPathUrl presumably combines with each endpoint name.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
