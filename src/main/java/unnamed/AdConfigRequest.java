/*
 * Sends one POST for ad configuration through ApiCall, with an empty JSON body and a URL built by
 * the inherited buildPathUrl. If building or sending the call throws, the exception is logged and
 * passed to the error listener as a VolleyError, so callers get it through the listener rather
 * than as a thrown exception.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AdConfigRequest extends BaseApiClient {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public AdConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        return DeviceInfoUtils.getLocaleName();
    }

    public void requestAdConfig(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonObject = new JSONObject();
            // Volley's DefaultRetryPolicy here allows one retry and grows the timeout by timeout ×
            // 1.0 each time, so the first try waits 30000 ms and the retry waits 60000 ms.
            ApiCall request = ApiCall.newBuilder(AdSdkManager.getApplication())
                    .setUrl(url)
                    .setBaseParams(jsonObject)
                    .setSuccessListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F))
                    .build();
            request.sendRequest();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }
}
