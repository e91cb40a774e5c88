package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.BaseModel;

import org.json.JSONObject;

/**
 * Sends a bean as the body of an ad-SDK request ({@link ApiCall}: signed header, data envelope) to the
 * client's URL for a path, and parses the reply's data into a bean of the given class.
 */
public final class RequestDispatcher {

    private RequestDispatcher() {
    }

    /**
     * @param method 0 GET, 1 POST (Volley's Method values)
     * @param targetClass the endpoint path, resolved by {@link BaseApiClient#buildPathUrl}
     */
    public static <T extends BaseModel> void dispatch(BaseApiClient client, Object request, int method,
                                                      String targetClass, final Class<T> clazz,
                                                      final ResponseCallback<JSONObject> onError,
                                                      final ResponseCallback<ParsedApiResponse<T>> onSuccess) {
        JSONObject params;
        try {
            // The bean is turned into JSON with fastjson and parsed again as an org.json object. A
            // null request or a failed conversion sends an empty object, so the request still goes
            // out.
            params = request == null ? new JSONObject() : new JSONObject(JSON.toJSONString(request));
        } catch (Exception e) {
            params = new JSONObject();
        }
        client.getStorage()
                .setUrl(client.buildPathUrl(targetClass))
                .setMethod(method)
                .setBaseParams(params)
                .setSuccessListener(data -> {
                    // A null reply gives a null bean, and onSuccess is still called with both
                    // values null.
                    T bean = data == null ? null : JSON.parseObject(data.toString(), clazz);
                    // Either callback may be null; it is then skipped.
                    if (onSuccess != null) {
                        onSuccess.onResponse(new ParsedApiResponse<>(bean, data));
                    }
                })
                .setErrorListener((VolleyError error) -> {
                    if (onError != null) {
                        JSONObject detail = new JSONObject();
                        try {
                            // String.valueOf turns a null message into the text "null".
                            detail.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(error.getMessage()));
                        } catch (Exception ignored) {
                            // an empty detail is sent
                        }
                        onError.onResponse(detail);
                    }
                })
                .build()
                .sendRequest();
    }
}
