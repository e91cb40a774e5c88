/*
 * Builds JSON request bodies, sends them through JsonObjectRequest, and hands the results back
 * only through the caller's success and error listeners. Each public method gets its URL from
 * buildUrl with a decoded endpoint. buildUrl combines the current network type name, the path from
 * getPath and that endpoint through DeviceInfoUtils.buildTimestampedToken, so every request also
 * depends on getPath. Each request is built with requestType 1, the listeners are attached, and
 * then it is executed straight away.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求器，用于发送HTTP请求并处理响应
 */
public class ApiRequester extends BaseApiClient {

    /**
     * The context goes to the base class, and each request builder takes it from there.
     */
    public ApiRequester(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** 以空请求体发送请求，并以字符串形式回调响应 */
    public void fetchString(final Callbacks.SuccessListener<String> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject postData = new JSONObject();

        // The success listener is wrapped, so the caller gets the JSONObject response as its
        // toString text instead of the object itself.
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(url)
                .requestData(postData)
                .success(response -> successListener.onSuccess(response.toString()))
                .fail(errorListener)
                .requestType(1)
                .build();

        request.execute();
    }

    /** 发送携带单个参数的请求 */
    public void postJson(String param1, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject postData = new JSONObject();

        try {
            // A JSONException from put is only printed. The request is still sent with whatever
            // the body holds at that point, which may be an empty object.
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(url)
                .requestData(postData)
                .requestType(1)
                .success(successListener)
                .fail(errorListener)
                .build();

        request.execute();
    }

    /** 发送携带参数的请求，列表非空时一并附带 */
    public void postJsonWithList(String param1, List<String> param2, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject postData = new JSONObject();

        try {
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param1);

            // A null or empty list leaves its key out of the body completely, so no empty array is
            // ever sent.
            if (param2 != null && param2.size() > 0) {
                postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(param2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(url)
                .requestData(postData)
                .requestType(1)
                .success(successListener)
                .fail(errorListener)
                .build();

        request.execute();
    }

    /**
     * The network type is read on every call, so each request gets a URL built at send time, not
     * one cached when the object was created.
     */
    @Override
    public String buildUrl(String endpoint) {
        return DeviceInfoUtils.buildTimestampedToken(
                DeviceInfoUtils.getNetworkTypeName(),
                getPath(),
                endpoint
        );
    }

}
