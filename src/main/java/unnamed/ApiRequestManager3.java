/*
 * Process-wide client that builds signed HTTPS requests carrying device data and queues them on
 * the inherited request queue. Every request method follows the same path. It signs a decoded base
 * URL with the app key and debug flag via DeviceInfoHelper.buildSignedParam, assembles a
 * device-info JSON body, wraps it with wrapJsonObject, creates an EncodedServerJsonRequest and
 * adds it to requestQueue. Each method returns an ApiResponse built from the queued request at
 * once, and results arrive later through the listeners. The methods differ in the URL and in which
 * extra fields go into the body.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

public class ApiRequestManager3 extends BaseSignedApiClient {

    /**
     * volatile is needed for the double-checked lock in getInstance, so a thread that reads a
     * non-null instance also sees the writes made by its constructor.
     */
    private static volatile ApiRequestManager3 instance;
    private ApiRequestManager3() {
        super(AppHelper.getApplication());
    }

    public static ApiRequestManager3 getInstance() {

        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiRequestManager3.class) {
                if (instance == null) {
                    instance = new ApiRequestManager3();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * @param successListener 成功回调
     * @param errorListener 错误回调
     * @return ApiResponse
     * @throws Exception 异常
     */
    public ApiResponse requestSigned(
            Callbacks.SuccessListener<JSONObject> successListener,
            Callbacks.ErrorListener errorListener) throws Exception {
        
        // Signing and reading device info happen outside the try, so a failure in either throws to
        // the caller and nothing is queued.
        String requestUrl = DeviceInfoHelper.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebug());
        
        JSONObject deviceInfo = DeviceInfoHelper.getWrappedDeviceInfo(context);

        // Any exception in this block is only printed. The request is still sent with whichever
        // fields were put before the failure, so a missing IMEI or GAID does not stop the call.
        try {
            // 获取IMEI并进行加密处理
            String imei = DeviceInfo.getImei(context);
            // TextUtils.isEmpty covers both null and an empty IMEI, and in either case the field
            // is left out instead of being sent empty.
            if (!TextUtils.isEmpty(imei)) {
                // The IMEI bytes use the platform default charset. The encrypted bytes are then
                // Base64-encoded without line breaks and turned into a String using a decoded
                // charset name.
                byte[] encryptedImei = ByteDecryptor.encrypt(imei.getBytes(), 3);

                deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new String(Base64.encode(encryptedImei, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            // 处理GAID
            ComponentManager.Companion componentManager = ComponentManager.Companion;
            String gaid = componentManager.getInstance().getDeviceProvider().getGaid();
            // The GAID is put as returned. A null value makes JSONObject.put remove the key, so a
            // null GAID leaves the field absent.
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), gaid);

            // 处理缓存标志
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppSettings.getInstance().hasCachedFlag());

            componentManager.getInstance().getConfigProvider().isDebug();
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppSettings.getInstance().getMmkvPlainString());

            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppSettings.getInstance().getMmkvString());

            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppSettings.getInstance().getMmkvText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 创建并发送请求
        JSONObject requestBody = DeviceInfoHelper.wrapJsonObject(deviceInfo, DebugConfig.isDebug());
        // The request is queued at once, and the returned ApiResponse wraps this same request
        // object, not its result.
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(requestUrl, requestBody, successListener, errorListener);
        request.setUseHttps(true);
        requestQueue.add(request);
        
        return ApiResponse.from(request);
    }

    /**
     * 请求签名参数
     *
     * @param successListener 成功回调
     * @param errorListener 错误回调
     * @return ApiResponse
     **/
    //<editor-fold defaultstate="collapsed" desc="请求签名参数">
    public ApiResponse requestUnsigned(
            Callbacks.SuccessListener<JSONObject> successListener,
            Callbacks.ErrorListener errorListener) throws Exception {
        // Unlike the other methods, this one puts the OAID into the URL itself, between a decoded
        // prefix and a decoded query, and sends a null body.
        String apiKey = getAppKey();
        boolean isDebug = DebugConfig.isDebug();

        // 构建 URL
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String oaid = DeviceInfoHelper.resolveOaidFromSdk(AppHelper.getApplication());
        String query = StringDecoder.decode(new byte[]{}, new byte[]{});
        // For example, a prefix P, an OAID abc and a query Q give P + abc + Q, and that whole
        // string is then signed.
        String url = baseUrl + oaid + query;

        // 签名参数处理
        String signedParams = DeviceInfoHelper.buildSignedParam(url, apiKey, isDebug);
        
        // 创建请求对象
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(signedParams, null, successListener, errorListener);
        request.setUseHttps(true);

        // 将请求添加到请求队列
        requestQueue.add(request);
        return ApiResponse.from(request);
    }//</editor-fold>


    /**
     * 请求签名参数
    *
    * @param successListener 成功回调
    * @param errorListener 错误回调
    * @return ApiResponse
    * */
    //<editor-fold defaultstate="collapsed" desc="请求签名参数">
    public ApiResponse requestPlain(  Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws Exception {
        // Sends only the device info from wrapDeviceInfo(context, false), wrapped, with no extra
        // fields.
        String key = getAppKey();
        boolean isDebug = DebugConfig.isDebug();

        // 构建初始 URL
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = DeviceInfoHelper.buildSignedParam(baseUrl, key, isDebug);

        // 获取设备信息
        JSONObject deviceInfo = DeviceInfoHelper.wrapDeviceInfo(context, false);

        // 创建请求
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(
                url,
                DeviceInfoHelper.wrapJsonObject(deviceInfo, DebugConfig.isDebug()),
                successListener,
                errorListener
        );
        request.setUseHttps(true);

        // 将请求添加到请求队列
        requestQueue.add(request);

        return ApiResponse.from(request);
    }//</editor-fold>


    /**
     * 请求签名参数
     *
     * @param successListener 成功回调
     * @param errorListener 错误回调
     * @return ApiResponse
     */
    //<editor-fold defaultstate="collapsed" desc="请求签名参数">
    public ApiResponse requestWithType(int requestType,
                                       Callbacks.SuccessListener<JSONObject> successListener,
                                       Callbacks.ErrorListener errorListener) throws Exception {
        // 获取设备 ID
        String deviceId = AppHelper.getDeviceUniqueId();

        //<editor-fold defaultstate="collapsed" desc="获取API KEY">
        String apiKey = getAppKey();
        // isDebugMode drives the signing, while the body wrapper reads DebugConfig.isDebug()
        // again. Both reflect the same flag unless it changes between the two reads.
        boolean isDebugMode = DebugConfig.isDebug();
        //</editor-fold>

        // 构建初始 URL
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

        // 携带签名
        String signedUrl = DeviceInfoHelper.buildSignedParam(baseUrl, apiKey, isDebugMode);

        // 获取设备信息
        JSONObject deviceInfo = DeviceInfoHelper.wrapDeviceInfo(context, false);

        // 添加业务参数
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        // requestType goes in as a JSON number, not a string, and is not range-checked here.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestType);

        // 包装请求体
        JSONObject requestBody = DeviceInfoHelper.wrapJsonObject(deviceInfo, DebugConfig.isDebug());

        // 创建请求
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(signedUrl, requestBody, successListener, errorListener);
        request.setUseHttps(true);

        // 将请求添加到请求队列
        requestQueue.add(request);

        return ApiResponse.from(request);
    }//</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="请求签名参数">
    public ApiResponse requestWithField( String packageName,
                                        Callbacks.SuccessListener<JSONObject> successListener,
                                        Callbacks.ErrorListener errorListener) throws Exception {
        String apiKey = getAppKey();
        boolean isDebug = DebugConfig.isDebug();

        // 构建 URL
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = DeviceInfoHelper.buildSignedParam(baseUrl, apiKey, isDebug);

        // 获取设备信息
        JSONObject deviceInfo = DeviceInfoHelper.getWrappedDeviceInfo(context);
        // A null packageName makes JSONObject.put remove this key, so the body then lacks the
        // field.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        // 创建请求
        EncodedServerJsonRequest request = new EncodedServerJsonRequest(url, DeviceInfoHelper.wrapJsonObject(deviceInfo, DebugConfig.isDebug()), successListener, errorListener);
        request.setUseHttps(true);

        // 将请求添加到请求队列
        requestQueue.add(request);
        return ApiResponse.from(request);
    }//</editor-fold>

}
