/*
 * Sends JSON requests to a set of server paths on top of BaseApiClient, with the base URL taken
 * from DeviceInfoUtils.getLocaleName. Every public method follows the same steps. It turns a path
 * constant into a full path with buildPath, fills a JSONObject from its arguments, and builds a
 * JsonObjectRequest with the caller's two listeners and one retry. It then executes the request.
 * Results reach the caller only through those listeners; no method returns a value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeApi extends BaseApiClient {

    /**
     * All path constants are decoded once at class load. This one serves as the path of
     * requestSmsLogin, not as a key.
     */
    private static final String phoneField =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Serves as the path of uploadInfo.
     */
    private static final String codeField =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Path for sendVerifyCode.
     */
    private static final String sendCodePath =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Path for checkStatus.
     */
    private static final String checkCodePath =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Path for submitRecord.
     */
    private static final String resolvePath =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Path for fetchConfig.
     */
    private static final String loginPath =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Path for resetPassword.
     */
    private static final String resetPath =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public VerifyCodeApi(Context context) {
        super(context);
    }

    /**
     * Supplies this client's own path as a decoded constant.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        return DeviceInfoUtils.getLocaleName();
    }

    public void sendVerifyCode(String phone,
                               Callbacks.SuccessListener<JSONObject> successListener,
                               Callbacks.ErrorListener errorListener) {
        String path = buildPath(sendCodePath);
        JSONObject params = null;
        // An empty or null phone leaves params null rather than an empty object; checkStatus, by
        // contrast, always passes an object.
        if (!TextUtils.isEmpty(phone)) {
            params = new JSONObject();
            // A JSONException from put is swallowed, so the request still goes out without that
            // key.
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
            } catch (JSONException ignored) {
            }
        }
        // context is the field inherited from BaseApiClient. Every request in this class uses one
        // retry.
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void fetchConfig(Callbacks.SuccessListener<JSONObject> successListener,
                            Callbacks.ErrorListener errorListener) {
        String path = buildPath(loginPath);
        // Always an empty object, never null.
        JSONObject params = new JSONObject();
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void submitRecord(String optionalValue, String value, int number,
                                Callbacks.SuccessListener<JSONObject> successListener,
                                Callbacks.ErrorListener errorListener) {
        String path = buildPath(resolvePath);
        JSONObject params = new JSONObject();
        try {
            // optionalValue is added only when non-empty, while value and number are always put,
            // and a fourth key is fixed at 1. For example, submitRecord("", "a", 3, …) sends "a",
            // 3 and 1 under three keys.
            if (!TextUtils.isEmpty(optionalValue)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), optionalValue);
            }
            // With org.json, put with a null value removes the key instead of storing null.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (JSONException ignored) {
        }
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void requestSmsLogin(String phone,
                               Callbacks.SuccessListener<JSONObject> successListener,
                               Callbacks.ErrorListener errorListener) {
        // Follows the same shape as sendVerifyCode, including null params for an empty phone, but
        // uses the phoneField path.
        String path = buildPath(phoneField);
        JSONObject params = null;
        if (!TextUtils.isEmpty(phone)) {
            params = new JSONObject();
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
            } catch (JSONException ignored) {
            }
        }
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void checkStatus(String phoneNumber,
                             Callbacks.SuccessListener<JSONObject> successListener,
                             Callbacks.ErrorListener errorListener) {
        String path = buildPath(checkCodePath);
        // Always an object here; an empty phoneNumber simply leaves it with no keys.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            }
        } catch (JSONException ignored) {
        }
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void resetPassword(String idCardNumber,
                            Callbacks.SuccessListener<JSONObject> successListener,
                            Callbacks.ErrorListener errorListener) {
        String path = buildPath(resetPath);
        JSONObject params = new JSONObject();
        try {
            // Added without an emptiness check, so an empty string is sent as is. A null makes put
            // remove the key and leaves an empty object.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), idCardNumber);
        } catch (JSONException ignored) {
        }

        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }

    public void uploadInfo(String optionalValue, String value, int firstNumber,
                          int secondNumber, String optionalExtra,
                          Callbacks.SuccessListener<JSONObject> successListener,
                          Callbacks.ErrorListener errorListener) {
        String path = buildPath(codeField);
        JSONObject params = new JSONObject();
        try {
            // The two optional strings are added only when non-empty, and the other three values
            // always are. For example, uploadInfo("", "v", 1, 2, "x", …) puts four keys: "v", 1, 2
            // and "x".
            if (!TextUtils.isEmpty(optionalValue)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), optionalValue);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstNumber);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondNumber);
            if (!TextUtils.isEmpty(optionalExtra)) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), optionalExtra);
            }

        } catch (JSONException ignored) {
        }
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .url(path)
                .params(params)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryCount(1)
                .build();
        request.execute();
    }
}
