/*
 * API client for reporting. reportEvent hands an event to the shared EventRouter. postJson nests
 * the caller's payload under a single key and sends it through the request builder from
 * getStorage, with the caller's listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseApiClient {
    private final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ReportRequest(Context context) {
        super(context);
    }

    public void reportEvent(String eventName, JSONObject props) {
        EventRouter.getInstance(context).report(eventName, props);
    }

    public void postJson(JSONObject jsonObject, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        // The URL is built from a fixed path, independent of getPath below.
        String url = buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            // The whole setter chain must run before build and sendRequest; the listeners are only
            // called for a request that was actually sent.
            getStorage().setUrl(url).setBaseParams(json).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(1).build().sendRequest();
        } catch (JSONException e) {
            AppLog.logException(tag, e);
            e.printStackTrace();
        }
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
