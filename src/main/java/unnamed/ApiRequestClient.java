/*
 * Sends small JSON POST requests through a JsonObjectRequest builder and uses the value of
 * DeviceInfoUtils.getLocaleName() as this client's base URL. Each request method builds its URL
 * with the inherited buildUrl, puts the caller's strings into a JSONObject under decoded field
 * names, attaches the caller's listeners and executes. The result arrives later through the
 * success or error listener. A JSONException raised while filling the body goes to the error
 * listener instead of being thrown.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestClient extends BaseApiClient {

    public ApiRequestClient(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return DeviceInfoUtils.getLocaleName();
    }

    /**
     * Posts a body with two fields, key and val, and returns at once. The outcome is delivered
     * only through the two listeners.
     */
    public void postRequest(String key, String val, final Callbacks.SuccessListener<JSONObject> listener, final Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
            // The request is built on the application from AdSdkManager, not on the context passed
            // to this client. In Volley, DefaultRetryPolicy(15000, 1, 1.0f) means a 15000 ms first
            // timeout and one retry, and the retry's timeout grows to 15000 + 15000 × 1.0 = 30000
            // ms.
            JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                    .url(url)
                    .params(params)
                    .onSuccess(listener)
                    .onError(errorListener)
                    .retryCount(1)
                    .retryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f))
                    .build();
            request.execute();
        } catch (JSONException e) {
            // Reached only when put rejects a field. The null check means callers may pass no
            // error listener, in which case the failure is silently dropped.
            if (errorListener != null) errorListener.onError(new VolleyError(e));
        }
    }

    /**
     * Same flow as postRequest, but the body carries the single key field.
     */
    public void postRequestWithKey(String key, final Callbacks.SuccessListener<JSONObject> listener, final Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                    .url(url)
                    .params(params)
                    .onSuccess(listener)
                    .onError(errorListener)
                    .retryCount(1)
                    .retryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f))
                    .build();
            request.execute();
        } catch (JSONException e) {
            if (errorListener != null) errorListener.onError(new VolleyError(e));
        }
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
