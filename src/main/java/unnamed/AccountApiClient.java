/*
 * Builds and queues HTTPS JSON requests for account endpoints, each following the same path: make
 * a URL, start from the wrapped device info, add method-specific fields, wrap the params, then
 * hand an EncodedServerJsonRequest to PrimaryRequestQueue. URLs come from one of two builders:
 * buildSignedToken, which takes the device id, a decoded key and getAppKey(), or buildSignedParam,
 * which takes a decoded path and getBaseUrl(). Every helper call receives DebugConfig.isDebug().
 * Results arrive later through the listeners, while each method returns an ApiResponse made from
 * the queued request straight away. The only state kept here is the shared singleton; the context
 * used for device info comes from BaseSignedApiClient.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApiClient extends BaseSignedApiClient {

    /**
     * Created on first use by getInstance; the constructor is public, so callers can still create
     * separate instances.
     */
    private static AccountApiClient instance;

    /**
     * Synchronized so that two threads arriving first together cannot each build a client; every
     * later call returns the same object.
     */
    public synchronized static AccountApiClient getInstance() {
        if (instance == null) {
            instance = new AccountApiClient();
        }
        return instance;
    }

    public AccountApiClient() {
        // The application object goes to the base class, which is where the context field read by
        // every request method comes from.
        super(AppHelper.getApplication());
    }

    /**
     * Sends the given int under a decoded key on top of the device info, and signs the URL with
     * the device id rather than using getBaseUrl().
     */
    public ApiResponse submitWithType(int type, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        String deviceId = DeviceInfoHelper
                .getOaidOrDefault(DebugConfig.isDebug());
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fullUrl = DeviceInfoHelper.buildSignedToken(deviceId,
                key, getAppKey(), DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        // An exception here or in any helper above leaves the method before a request exists, so
        // nothing is queued and neither listener fires.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        // Set before the request reaches the queue, as in every method here.
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        // Returned at once; the listeners fire later, after the queue has run the request.
        return ApiResponse.fromRequest(request);
    }

    /**
     * Sends only the wrapped device info to a buildSignedParam URL, the same steps as
     * requestUnsigned, with a different decoded path string.
     */
    public ApiResponse requestPlain(
            Callbacks.SuccessListener<JSONObject> successListener,
            Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }


    /**
     * Adds the auth bean's open id and user id to the device info; under org.json, a null field
     * removes that key instead of sending a null value.
     */
    public ApiResponse requestAlipayAuth(
            AlipayAuthBean alipayAuthBean,
            Callbacks.SuccessListener<JSONObject> successListener,
            Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper
                .buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        getBaseUrl(),
                        DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), alipayAuthBean.aliOpenId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), alipayAuthBean.aliUserId);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

    /**
     * The base URL shared by every buildSignedParam method; the methods that use buildSignedToken
     * do not read it.
     */
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Supplies the API name the base class asks for.
     */
    @Override
    public String getApiName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Adds only the login result's userId before sending to a buildSignedParam URL.
     */
    public ApiResponse requestWithUserId(LoginResult loginResult, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper
                .buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(),
                        DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.userId);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

    /**
     * The same steps as submitWithType without the extra type field: a device-id-signed URL and
     * plain device info.
     */
    public ApiResponse requestSigned(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper
                .buildSignedToken(DeviceInfoHelper.getOaidOrDefault(DebugConfig.isDebug()),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

    public ApiResponse requestUnsigned(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper
                .buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(),
                        DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

    public ApiResponse requestWithDeviceInfo(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        // Read once and kept, so the same id both builds the URL and is copied into the response
        // later.
        String oaid = DeviceInfoHelper.getOaidOrDefault(DebugConfig.isDebug());
        String fullUrl = DeviceInfoHelper
                .buildSignedToken(oaid,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        getAppKey(), DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        int value = AppSettings.getInstance().getIntValue();
        // Only positive stored values are sent; a value of 0 or below leaves the key out, so the
        // server receives no placeholder.
        if (value > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }
        String channel = ComponentManager.Companion.getInstance().getProvider().getChannel();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing channel leaves the key
        // out instead of sending an empty string.
        if (!TextUtils.isEmpty(channel)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        }
        // Unlike the two fields above, the cached flag is always sent, whether true or false.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().hasCachedFlag());
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                response -> {
                    // Attach the device id used for signing to the response
                    try {
                        // A failed put is ignored, so the caller's success listener still receives
                        // the response, only without the extra field.
                        response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                    } catch (JSONException e) {
                    }
                    successListener.onSuccess(response);
                },
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

    /**
     * Copies seven login-result fields into the device info; any field that is null is left out of
     * the body, because put with null removes the key.
     */
    public ApiResponse requestWithProfile(LoginResult loginResult, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        String fullUrl = DeviceInfoHelper
                .buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(),
                        DebugConfig.isDebug());
        JSONObject params = DeviceInfoHelper.getWrappedDeviceInfo(context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.openId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.nickname);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.avatar);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.userId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.mobile);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.gender);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.city);
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                fullUrl,
                DeviceInfoHelper.wrapJsonObject(params, DebugConfig.isDebug()),
                successListener,
                errorListener);
        request.setUseHttps(true);
        PrimaryRequestQueue.add(request);
        return ApiResponse.fromRequest(request);
    }

}
