package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON bid request: posts the bid JSON body and hands the JSON answer to the listener. */
public class BidJsonRequest extends JsonObjectRequest {

    public BidJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passes every argument to JsonObjectRequest unchanged; the type only names bid requests.
        super(method, url, jsonRequest, listener, errorListener);
    }
}
