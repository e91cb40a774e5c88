/*
 * Sends one match report by building a JSON object from a MatchInfo's owner and test name and
 * queuing it as a POST on PrimaryRequestQueue. The address is chosen on each send. Volley delivers
 * the reply or error to the listeners the caller passes.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the one-time match report of {@link RequestTracker}: a JSON POST of the owner and test name, through the app's Volley queue. */
public final class NetworkRequestManager {
    private static final NetworkRequestManager INSTANCE = new NetworkRequestManager();
    private static final String KEY_OWNER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TEST_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private NetworkRequestManager() {
    }

    public static NetworkRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * A non-null address from DeviceInfoUtils takes precedence; otherwise the built-in address is
     * used.
     */
    private static String url() {
        String standIn = DeviceInfoUtils.standInServer();
        if (standIn != null) return standIn; // stand-in server
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * A JSONException from put reaches the caller, and no request is queued.
     */
    public void send(MatchInfo matchInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        JSONObject body = new JSONObject();
        // org.json's put drops the key when the value is null, so a null owner or test name is
        // left out of the body.
        body.put(KEY_OWNER, matchInfo.owner);
        body.put(KEY_TEST_NAME, matchInfo.testName);
        PrimaryRequestQueue.add(new JsonObjectRequest(Request.Method.POST, url(), body, listener, errorListener));
    }
}
