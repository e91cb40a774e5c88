/*
 * Sends three strategy requests to one backend: a JSON config fetch and two protobuf fetches, one
 * for strategy data and one for the strategy file. Each public method works the same way. It picks
 * an endpoint path with buildConfigUrl or buildAutoStrategyUrl, turns that path into a full URL
 * with buildUrl, then builds and executes the request at once. Results arrive only through the
 * given listeners, and nothing is returned. buildUrl combines getBaseUrl, getPath and the endpoint
 * path, and getBaseUrl reads its override and the AppService flag again on every call.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class AutoStrategyRequester extends BaseApiClient {

    public AutoStrategyRequester(Context context) {
        super(context);
    }

    /**
     * Chooses the config endpoint path: true gives the protobuf variant used by
     * requestAutoStrategyFile, and false gives the JSON variant used by requestStrategyJson.
     */
    private String buildConfigUrl(boolean isProtobuf) {
        if (isProtobuf) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Only requestAutoStrategy calls this, and it always passes true.
     */
    private String buildAutoStrategyUrl(boolean isProtobuf) {
        if (isProtobuf) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public String getBaseUrl() {
        // A non-null value from DeviceInfoUtils takes precedence over both flag-based hosts, so
        // the flag is read only when that value is null.
        String standIn = DeviceInfoUtils.standInServer();
        if (standIn != null) return standIn; // stand-in server
        // A flag value of 0 selects the first host, and any other value, including a negative one,
        // selects the second.
        if (ComponentRegistry.getInstance(AppService.class).isFlagEnabled() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public String buildUrl(String path) {
        return DeviceInfoUtils.buildTimestampedToken(getBaseUrl(), getPath(), path);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 请求AutoStrategy配置文件.
     *
     * @param listener      成功监听器
     * @param errorListener 错误监听器
     */
    public void requestStrategyJson(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(buildConfigUrl(false));
        JSONObject requestBody = new JSONObject();

        // The context is the application from AdSdkManager, not the one given to the constructor.
        // The Volley retry policy starts with a 30000 ms timeout and allows 3 retries. With a
        // multiplier of 1.0, each retry doubles the timeout, giving 30, 60, 120 and 240 seconds
        // over at most 4 attempts. Caching is off, so every call reaches the server.
        JsonObjectRequest request = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                .setUrl(url).setBody(requestBody).setSuccessListener(listener).setCacheEnabled(false)
                .setErrorListener(errorListener).setMethod(1)
                .setExtraConfig(new DefaultRetryPolicy(30000, 3, 1.0F)).build();
        request.execute();
    }

    /**
     * 请求自动策略数据.
     *
     * @param listener      成功监听器
     * @param errorListener 错误监听器
     */
    public void requestAutoStrategy(Callbacks.SuccessListener<AdAutoStrategyProto.AdAutoStrategyResponse> listener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(buildAutoStrategyUrl(true));
        // The request message carries no fields. The default response instance tells
        // ProtobufRequest which message type to parse the reply into.
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder builder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(AdSdkManager.getApplication(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequestMessage(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build();
        request.execute();
    }

    /**
     * 请求自动策略配置文件.
     *
     * @param listener      成功监听器
     * @param errorListener 错误监听器
     */
    public void requestAutoStrategyFile(Callbacks.SuccessListener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> listener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(buildConfigUrl(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();

        // Unlike the JSON call, this sets no retry policy and no cache flag, so the builder's own
        // defaults apply.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(AdSdkManager.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequestMessage(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build();
        request.execute();
    }
}
