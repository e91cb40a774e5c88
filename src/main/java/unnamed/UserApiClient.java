package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK user server's client (UserSessionManager): fetch the device's user, query with parameters, log in with
 * WeChat credentials. The first commit calls it {@code new UserApi(context)}, which clashes with the UserApi
 * service interface; it stands here under its own name.
 */
public class UserApiClient extends BaseApiClient {

    public UserApiClient(Context context) {
        super(context);
    }

    /**
     * Path of this client's service, passed through buildUrl with each endpoint.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** Gets (or creates) the device's user. */
    public void fetchUserInfoJson(Callbacks.SuccessListener<JSONObject> successListener,
                                  Callbacks.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), successListener, errorListener);
    }

    /** Gets the current user again. */
    public void fetchUserInfo(Callbacks.SuccessListener<JSONObject> successListener,
                              Callbacks.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), successListener, errorListener);
    }

    /** Sends the parameters to the user query endpoint. */
    public void queryWithMap(Map<String, String> params,
                             Callbacks.SuccessListener<JSONObject> successListener,
                             Callbacks.ErrorListener errorListener) {
        // Copies the map entries into the body. A null map throws before any request is sent.
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body, successListener, errorListener);
    }

    /** Logs the user in with the WeChat code, id, key and device id. */
    public void loginByCredentials(String code, String id, String key, String deviceId,
                                   Callbacks.SuccessListener<JSONObject> successListener,
                                   Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body, successListener, errorListener);
    }

    /**
     * Every call goes out with method 1 and the JSON body. Results arrive only through the two
     * listeners.
     */
    private void post(String endpoint, JSONObject body,
                      Callbacks.SuccessListener<JSONObject> successListener,
                      Callbacks.ErrorListener errorListener) {
        newRequest()
                .setUrl(buildUrl(endpoint))
                .setParams(body)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .execute();
    }
}
