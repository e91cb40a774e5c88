/*
 * Fetches the SDK's global configuration from the server in one of two encodings.
 * requestGlobalConfig sends a protobuf request and converts the reply to AdStrategyConfig, while
 * requestConfigJson posts a JSON body and hands back the raw JSONObject. Both build the URL
 * through buildUrl and send the same two values: the operation counter from UploadStateTracker and
 * the supported group packages from the AdSdkManager config. AdSdkManager must therefore already
 * hold an application and a config.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigRequester extends BaseApiClient {

    private static final String requestPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    public GlobalConfigRequester(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String path) {
        // The URL comes from DeviceInfoUtils.buildTimestampedToken, given the system name, this
        // client's fixed path and the caller's path segment.
        return DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getSystemName(), getPath(), path);
    }

    public void requestGlobalConfig(ResponseCallbacks.SuccessListener<AdStrategyConfig> successListener, ResponseCallbacks.ErrorListener errorListener) {
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The counter is narrowed to int for the proto field, so a value above Integer.MAX_VALUE
        // wraps; the JSON variant sends it uncast.
        GlobalConfigBeanPb.Req requestProto = GlobalConfigBeanPb.Req.newBuilder().setOperationCount((int) UploadStateTracker.getInstance().getCounter()).setSupportGroupPackages(AdSdkManager.getConfig().getSupportGroupPackages()).build();

        // Method code 1 matches Volley's Request.Method.POST. The retry policy allows one retry
        // with multiplier 1.0, so the first attempt times out after 10000 ms and the retry after
        // 20000 ms.
        ProtobufRequest protobufRequest = (ProtobufRequest) ProtobufRequest
                .newBuilder(AdSdkManager.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setMessage(requestProto)
                .setUrl(requestUrl)
                .setMethod(1)
                .setSuccessListener(response -> {
                    if (successListener != null) {
                        // Without a success listener the converted reply is dropped.
                        successListener.onSuccess(ResponseConverter.convert(response));
                    }
                })
                .setErrorListener(errorListener)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f))
                .build();
        protobufRequest.execute();
    }

    public void requestConfigJson(ResponseCallbacks.SuccessListener<JSONObject> successListener, ResponseCallbacks.ErrorListener errorListener) {
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject requestBody = null;
        // new JSONObject() cannot fail here, so a JSONException from put leaves a non-null body
        // that lacks the later key, and that body is still sent.
        try {
            requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getConfig().getSupportGroupPackages());
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UploadStateTracker.getInstance().getCounter());
        } catch (JSONException e) {
        }

        JsonObjectRequest jsonRequest = JsonObjectRequest.newBuilder(AdSdkManager.getApplication())
                .setUrl(requestUrl)
                .setBody(requestBody)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setExtraConfig(new DefaultRetryPolicy(10000, 1, 1.0f))
                .build();
        jsonRequest.execute();
    }
}
