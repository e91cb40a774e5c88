/*
 * Sends two kinds of analytics events as one-shot JSON requests whose results are ignored. Each
 * report method fills a two-field JSONObject and then gets its URL from encrypt. encrypt passes
 * the app key chosen by getAppKey, the path from getPath and a decoded endpoint string to
 * DeviceInfoUtils.buildTimestampedToken. The request is then sent with one retry and with empty
 * success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter8 extends BaseApiClient {

    public EventReporter8(Context context) {
        super(context);
    }

    /**
     * Chooses between two decoded keys by whether the AppService component's state is 0; encrypt
     * calls this on every request, so the key follows the state at send time.
     */
    private String getAppKey() {
        if (ComponentRegistry.getInstance(AppService.class).getState() == 0) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{}
            );
        }

        return StringDecoder.decode(new byte[]{},
                new byte[]{}
        );
    }

    /**
     * Sends the word beside a fixed value of 2. If put throws a JSONException it is only printed,
     * and the request still goes out with whichever fields were already added.
     */
    public void reportString(String word) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}
            ), 2);
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}
            ), word);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is whatever encrypt returns for the decoded endpoint string, so it depends on
        // getAppKey and getPath at the moment of the call.
        String url = encrypt(StringDecoder.decode(new byte[]{},
                new byte[]{}
        ));

        JsonObjectRequest.newBuilder(context)
                .setUrl(url)
                .setParams(jsonObject)
                .setRetryCount(1)
                .setListener(new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject s) {

                    }
                })
                .setErrorListener(new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {

                    }
                })
                .build2()
                .send();
    }

    /**
     * Same flow as reportString, except that the first field holds
     * AnalyticsReporter.getModeLabel(priotity) instead of the fixed 2.
     */
    public void reportIntEvent(String eventName, int priotity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), AnalyticsReporter.getModeLabel(priotity));
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}
            ), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = encrypt(StringDecoder.decode(new byte[]{},
                new byte[]{}
        ));
        JsonObjectRequest.newBuilder(context)
                .setUrl(url)
                .setParams(jsonObject)
                .setRetryCount(1)
                .setListener(new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject s) {

                    }
                })
                .setErrorListener(new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {

                    }
                })
                .build2()
                .send();
    }

    /**
     * Despite the parameter name, both report methods pass the decoded endpoint string here, not
     * the JSON body.
     */
    @Override
    public String encrypt(String json) {
        return DeviceInfoUtils.buildTimestampedToken(getAppKey(), getPath(), json);
    }

    @Override
    public String getPath() {
        return  StringDecoder.decode(new byte[]{},
                new byte[]{}
        );
    }
}
