/*
 * Sends signed POST requests through a singleton client created lazily with double-checked
 * locking. Before sending, the caller's JSON is extended with a mode value, a value from
 * DeviceInfoHelper.resolveOaidFromSdk and a timestamp, then encrypted and Base64-encoded into one
 * string. That string goes inside the wrapped device-info object. The result is sent as an HTTPS
 * EncodedServerJsonRequest on PrimaryRequestQueue.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ApiRequestManager2 extends BaseSignedApiClient {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile ApiRequestManager2 instance;

    /**
     * Private so that getInstance is the only way to get an instance. The base client is bound to
     * the application object from AppHelper.
     */
    private ApiRequestManager2() {
        super(AppHelper.getApplication());
    }

    public static ApiRequestManager2 getInstance() {
        if (instance == null) {
            synchronized (ApiRequestManager2.class) {
                if (instance == null) {
                    instance = new ApiRequestManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Mutates the given body by adding three fields, the last being System.currentTimeMillis. It
     * then encrypts the JSON text's bytes and Base64-encodes them with flag 2 (NO_WRAP), so the
     * result has no line breaks. On any exception it falls back to the plain JSON text, so the
     * caller always gets a string.
     */
    private String buildSignedBody(JSONObject body) {
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configMode);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoHelper.resolveOaidFromSdk(context));
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] encrypted = ByteDecryptor.encrypt(body.toString().getBytes(), 3);
            return new String(Base64.encode(encrypted, 2), StandardCharsets.UTF_8);
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return body.toString();
        }
    }

    public ApiResponse postSigned(JSONObject deviceInfo,
                                  ResponseCallbacks.SuccessListener<JSONObject> onResponse,
                                  ResponseCallbacks.ErrorListener listener) throws Exception {
        String url = DeviceInfoHelper.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseEndpoint(), DebugConfig.isDebug());
        JSONObject wrapped = DeviceInfoHelper.getWrappedDeviceInfo(context);
        // The int from AppSettings is written into the caller's deviceInfo before signing, so it
        // ends up inside the encrypted body.
        int configMode = AppSettings.getInstance().getIntValue();
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configMode);
        wrapped.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSignedBody(deviceInfo));

        EncodedServerJsonRequest request = new EncodedServerJsonRequest(url,
                DeviceInfoHelper.wrapJsonObject(wrapped, DebugConfig.isDebug()), onResponse, listener);
        request.setUseHttps(true);
        // The request is queued first and then passed to ApiResponse.execute, whose result is
        // returned.
        PrimaryRequestQueue.add(request);
        return ApiResponse.execute(request);
    }

    @Override
    public String getEndpoint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public ApiResponse postSignedWithTimeout(JSONObject deviceInfo,
                                             ResponseCallbacks.SuccessListener<JSONObject> onResponse,
                                             ResponseCallbacks.ErrorListener listener) throws Exception {
        String url = DeviceInfoHelper.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseEndpoint(), DebugConfig.isDebug());
        JSONObject wrapped = DeviceInfoHelper.getWrappedDeviceInfo(context);
        // Unlike postSigned, this method adds no AppSettings value to deviceInfo before signing.
        wrapped.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSignedBody(deviceInfo));

        EncodedServerJsonRequest request = new EncodedServerJsonRequest(url,
                DeviceInfoHelper.wrapJsonObject(wrapped, DebugConfig.isDebug()), onResponse, listener);

        request.setUseHttps(true);
        // Sets a 5000 ms timeout, zero retries and a zero backoff multiplier, so a slow server
        // fails after a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        PrimaryRequestQueue.add(request);
        return ApiResponse.execute(request);
    }
}
