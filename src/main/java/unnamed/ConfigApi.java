/*
 * Sends configuration requests through the builder inherited from BaseApiClient. Both fetch
 * methods resolve a decoded path with buildUrl, attach the caller's listeners and execute at once.
 * They differ in the method code passed to setMethod.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ConfigApi extends BaseApiClient {

    // 业务API路径
    private final String apiPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ConfigApi(Context context) {
        super(context);
    }

    /**
     * The path is decoded again on every call and is not cached.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取配置信息
     */
    public void fetchConfig(Callbacks.SuccessListener<JSONObject> successListener,
                            Callbacks.ErrorListener errorListener) {
        // Sends with method code 1, while fetchConfigAlt passes 0. Nothing is returned, so results
        // and failures reach the caller only through the two listeners.
        final String apiUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest()
                .setUrl(apiUrl)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .execute();
    }

    /**
     * 获取配置信息
     */
    public void fetchConfigAlt(Callbacks.SuccessListener<JSONObject> successListener,
                               Callbacks.ErrorListener errorListener) {
        final String apiUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest()
                .setUrl(apiUrl)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(0)
                .build()
                .execute();
    }
}
