/*
 * Sends the SDK's config, ad-config, operation-count, status and event requests to a server as
 * POSTs, and reports results only through the caller's success and error listeners. Every public
 * request method first picks one of two decoded endpoint strings, depending on whether the SDK
 * config marks a test environment. It then passes that string through buildUrl, which combines the
 * system name, getPath() and the endpoint into the final address. The ad-config and event requests
 * also read shared state before building their bodies: the upload counter, the ad cache store and
 * a version registry.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/**
 * 广告配置请求客户端，用于从服务器拉取广告配置信息
 */
public class AdConfigRequester extends BaseApiClient {

    /**
     * Decoded once when the class loads and shared by every instance as a static constant.
     */
    private static final String apiTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdConfigRequester(Context context) {
        super(context);
    }

    /**
     * Overrides the base client's URL builder: the result comes from
     * DeviceInfoUtils.buildTimestampedToken with the system name, this client's getPath() and the
     * endpoint passed in.
     */
    @Override
    public String buildUrl(String url) {
        String platform = DeviceInfoUtils.getSystemName();
        return DeviceInfoUtils.buildTimestampedToken(platform, this.getPath(), url);
    }

    /**
     * Posts an empty JSON object to the endpoint for the current environment. With Volley's
     * DefaultRetryPolicy(15000, 3, 1.0F), each retry adds the current timeout times 1.0, so the
     * attempts wait 15000, 30000, 60000 and then 120000 ms.
     */
    public void requestConfig(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String apiUrl;
        // 检查是否使用测试环境
        if (AdSdkManager.getConfig().isTestEnvironment()) {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        JSONObject jsonObject = new JSONObject();

        JsonObjectRequest
                jsonObjectRequest = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                .setUrl(apiUrl)
                .setParams(jsonObject)
                .setListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setExtraConfig(new DefaultRetryPolicy(15000, 3, 1.0F))
                .build();

        // Nothing is returned; the outcome arrives only through listener or errorListener.
        jsonObjectRequest.send();
    }

    /**
     * 请求广告配置（使用protobuf）生成与广告配置相关的protobuf请求
     *
     * @param filter        广告位请求参数
     * @param listener      请求成功时的回调监听
     * @param errorListener 请求失败时的回调监听
     */
    public void requestAdConfig(PositionConfigQuery filter, Callbacks.SuccessListener<PositionConfigBean> listener, Callbacks.ErrorListener errorListener) {
        String url;
        // 根据是否使用测试环境选择对应的URL
        if (AdSdkManager.getConfig().isTestEnvironment()) {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 构建protobuf请求体
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringUtils.nullToEmpty(filter.getTitle()))
                .setSessionId(StringUtils.nullToEmpty(filter.getDescription()))
                .setRealtimeBid(true)
                .setNetworkType(StringUtils.nullToEmpty(NetworkTypeNames.getNetworkTypeName(AdSdkManager.getApplication())))
                .setOperationCount((int)UploadStateTracker.getInstance().getCounter())
                .setRealTimeBidType(filter.getKind());
        // A previous strategy id is attached only when the cache store reports the position ready.
        // Otherwise the request goes without it, and only a debug log records the title.
        if (AdCacheStore.isPositionReady(filter.getTitle())) {
            builder.setPreStgId(StringUtils.nullToEmpty(AdCacheStore.getStgIdForPosition(filter.getTitle())));
        } else {
            AppLog.debug(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The version lookup decides one optional field, so a missing entry must leave the request
        // valid.
        AdVersionRegistry.VersionInfo info = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bid-support flag is set only when version info exists with code 220 or more. For
        // example, code 219 or a null info leaves the field at its protobuf default.
        if (info != null && info.code >= 220) {
            builder.setBidSupport(true);
        }
        // 设置广告类型（如果filter中包含）
        if (filter.getCount() > 0) {
            // A count of zero or below counts as absent and leaves stgType unset.
            builder.setStgType(filter.getCount());
        }

        // 设置缓存广告价格（如果filter中包含）
        if (filter.getWeight() != null) {
            // Weight is a boxed value here, so null means no cache price is sent.
            builder.setCachePrice(filter.getWeight());
        }

        // 添加最大出价映射（如果有有效数据）
        if (filter.getValues() != null) {
            // Copies every entry of the filter's map into the request's max-bid map field.
            builder.putAllMaxBidEcpmMap(filter.getValues());
        }

        // 构建完整的请求对象
        AdConfigProto.AdConfigRequest requestBean = builder.build();

        // 构建并发起protobuf请求
        ProtobufRequest protobufRequest =
                (ProtobufRequest) ProtobufRequest.newBuilder(AdSdkManager.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestBody(requestBean)
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setListener(protobufResponse -> {
                    // The response is converted only when a listener is given. With a null
                    // listener the reply is dropped, while failures still go to errorListener.
                    if (listener != null) {
                        // 转换protobuf响应为实体类
                        PositionConfigBean positionConfigBean = ResponseConverter.convert(protobufResponse);
                        listener.onResponse(positionConfigBean);
                    }
                })
                .setErrorListener(errorListener)
                .build();
        // Unlike the JSON calls in this class, no retry config is set on this request.
        protobufRequest.send();
    }

    /**
     * 上报操作计数的方法
     * 用于向服务器发送当前的操作计数信息
     *
     * @param listener      请求成功的回调监听器
     * @param errorListener 请求失败的回调监听器
     */
    public void reportOperationCount(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String apiUrl;
        // 根据是否使用测试环境选择对应的URL
        if (AdSdkManager.getConfig().isTestEnvironment()) {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 构建请求参数
        JSONObject data = new JSONObject();
        // Building and sending sit inside try, so a failure in put, build or send reaches
        // errorListener as a VolleyError instead of being thrown. This path needs a non-null
        // errorListener.
        try {
            // Sends the current value of the shared upload counter, the same counter that
            // requestAdConfig casts to int for operationCount.
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UploadStateTracker.getInstance().getCounter());

            // 构建JSON对象请求
            JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                    .setUrl(apiUrl)
                    .setParams(data)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setExtraConfig(new DefaultRetryPolicy(15000, 3, 1.0F))
                    .build();

            // 发送请求
            request.send();
        } catch (Exception exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
        }
    }

    /**
     * 请求状态信息
     *
     * @param listener      请求成功时的回调监听器
     * @param errorListener 请求失败时的回调监听器
     */
    public void requestStatus(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String apiUrl;
        // 根据是否使用测试环境选择对应的URL
        if (AdSdkManager.getConfig().isTestEnvironment()) {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // As in requestConfig, the body is an empty JSON object; only the endpoint differs.
        JSONObject params = new JSONObject();

        JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                .setUrl(apiUrl)
                .setParams(params)
                .setListener(listener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setExtraConfig(new DefaultRetryPolicy(15000, 3, 1.0F))
                .build();

        // 发送请求
        request.send();
    }

    /**
     * 上报广告ID和事件名称
     *
     * @param adId          广告ID
     * @param eventName     事件名称
     * @param listener      请求成功的监听
     * @param errorListener 请求失败的监听
     */
    public void reportEvent(String adId, String eventName, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String apiUrl;
        // 根据是否使用测试环境选择对应的API URL
        if (AdSdkManager.getConfig().isTestEnvironment()) {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            apiUrl = this.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            // 构建请求参数
            JSONObject data = new JSONObject();
            // The body carries the ad id, event name, current network type name and upload
            // counter, each under its own decoded key.
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkTypeNames.getNetworkTypeName(AdSdkManager.getApplication()));
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UploadStateTracker.getInstance().getCounter());
            // adId serves as the position key in the cache store, the same way requestAdConfig
            // uses the filter title; the strategy id is added only when that position is ready.
            if (AdCacheStore.isPositionReady(adId)) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCacheStore.getStgIdForPosition(adId));
            } else {
                AppLog.debug(
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AdVersionRegistry.VersionInfo info = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same threshold as requestAdConfig: the flag is added, set to true, only when version
            // code is 220 or more.
            if (info != null && info.code >= 220) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
            // 创建请求
            JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                    .setUrl(apiUrl)
                    .setParams(data)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setExtraConfig(new DefaultRetryPolicy(15000, 3, 1.0F))
                    .build();

            // 发送请求
            request.send();
        } catch (Exception exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
        }
    }

    /**
     * Supplies the path segment that buildUrl feeds into the address for every request of this
     * client.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
