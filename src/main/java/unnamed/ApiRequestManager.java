/*
 * Merges caller JSON into a device info object, wraps it and hands it to JsonHttpClient for an
 * encoded asynchronous POST. The eager singleton also holds a Volley queue that postRequest never
 * uses.
 */
package unnamed;

import com.android.volley.RequestQueue;

import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class ApiRequestManager {

    private static final ApiRequestManager INSTANCE = new ApiRequestManager();

    public RequestQueue requestQueue;


    public ApiRequestManager() {
        this.requestQueue = VolleyQueues.getPrimaryQueue(AppHelper.getApplication());
    }


    public static ApiRequestManager getInstance() {
        return INSTANCE;
    }

    public Call postRequest(String uri, String reqJson, final Callbacks.SuccessListener<JSONObject> successListener,
                                     final Callbacks.ErrorListener errorListener) throws Exception {

        String url = uri;
        JSONObject wrappedDeviceInfo = DeviceInfoHelper.getWrappedDeviceInfo(AppHelper.getApplication());

        // Each top-level key of reqJson is copied over the device info, so a caller key that
        // matches a device field replaces it. If reqJson fails to parse, keys copied before the
        // failure stay, the rest are dropped, and no error is raised.
        try {
            JSONObject returnObj = new JSONObject(reqJson);
            Iterator<String> keys = returnObj.keys();

            while (keys.hasNext()) {
                String nextKey = keys.next();
                wrappedDeviceInfo.put(nextKey, returnObj.get(nextKey));
            }
        } catch (Exception ignore) {
        }
        JSONObject object = DeviceInfoHelper.wrapJsonObject(wrappedDeviceInfo, DebugConfig.isDebug());
        Call call = JsonHttpClient.postJson(url, object, successListener, errorListener);
        return call;
    }


}
