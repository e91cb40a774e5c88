/*
 * A lazily created client for the whole application that sends one signed HTTPS request.
 * postSignedRequest builds the signed parameter and adds three caller values to the wrapped
 * device-info JSON. It then wraps that JSON again, queues the request and returns the result of
 * ApiResponse.execute.
 */
package unnamed;

import org.json.JSONObject;

/**
 * API客户端 - 单例 - 签名模式
 * 通过https发送3个业务参数
 */
public class SignedApiClient extends BaseSignedApiClient {

    /**
     * Volatile, so the double-checked locking in getInstance cannot give another thread a
     * reference before construction finishes.
     */
    private static volatile SignedApiClient instance;

    private SignedApiClient() {
        super(AppHelper.getApplication());
    }

    public static SignedApiClient getInstance() {
        if (instance == null) {
            synchronized (SignedApiClient.class) {
                if (instance == null) {
                    instance = new SignedApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Whatever JSONObject.put or the helpers throw propagates to the caller. The listeners are
     * handed to the request, and the request is added to PrimaryRequestQueue before
     * ApiResponse.execute runs.
     */
    public ApiResponse postSignedRequest(String secretKey, String appKey, int statusCode,
                                         Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        // 签名参数
        final String signedParam = DeviceInfoHelper.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), DebugConfig.isDebugEnabled());

        final JSONObject deviceInfo = DeviceInfoHelper.getWrappedDeviceInfo(context);
        // 业务参数
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secretKey);
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
        final JSONObject requestBody = DeviceInfoHelper.wrapJsonObject(deviceInfo, DebugConfig.isDebugEnabled());
        // https请求
        final EncodedServerJsonRequest request = new EncodedServerJsonRequest(signedParam, requestBody, successListener, errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.execute(request);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
