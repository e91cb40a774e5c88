/*
 * Routes JSON posts through one shared ReportApi client held by a lazily created singleton.
 * sendJson and fetchJson accept null listeners and put no-op ones in their place before delegating
 * to postRaw and postJson. sendRequest posts an event and discards both its success and its error.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * JSON request manager.
 */
public class JsonRequestManager {
    /**
     * volatile lets the double-checked initialisation in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile JsonRequestManager instance;

    /**
     * Created together with the singleton, using whichever application AdSdkManager returns at the
     * first getInstance call.
     */
    private ReportApi requestClient = new ReportApi(AdSdkManager.getApplication());

    private JsonRequestManager() {
    }

    public static JsonRequestManager getInstance() {
        if (instance == null) {
            synchronized (JsonRequestManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new JsonRequestManager();
                }
            }
        }
        return instance;
    }

    public void sendJson(JSONObject jsonObject, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        // Null listeners become no-ops, so postRaw receives non-null callbacks in every case.
        if (successListener == null) {
            successListener = object -> {
            };
        }
        if (errorListener == null) {
            errorListener = error -> {
            };
        }
        this.requestClient.postRaw(jsonObject, successListener, errorListener);
    }

    public void sendRequest(String script, JSONObject ext) {
        // fire-and-forget: the response and errors are ignored
        requestClient.postEvent(script, ext, new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Handles null listeners the same way sendJson does, but sends through postJson instead of
     * postRaw.
     */
    public void fetchJson(JSONObject body, Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error) {
        if (success == null) {
            success = object -> {
            };
        }
        if (error == null) {
            error = err -> {
            };
        }
        requestClient.postJson(body, success, error);
    }
}
