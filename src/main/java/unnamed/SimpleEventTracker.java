/*
 * Forwards named JSON events to the EventRouter for this context, either on the calling thread or
 * on a pool thread. It can also send one request to a given URL with no base parameters and no
 * retries.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 事件 上报器
 */
public class SimpleEventTracker extends BaseApiClient {

    public SimpleEventTracker(Context context) {
        super(context);
    }

    private void sendLocal(String eventName, JSONObject params) {
        postEvent(eventName, params);
    }

    public void postEvent(String eventName, JSONObject params) {
        EventRouter.getInstance(context).report(eventName, params);
    }

    public void sendMessage(String url) {
        getStorage()
                .setUrl(url)
                .setRetries(0)
                .setBaseParams(null)
                .setSuccessListener(response -> {
                    AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }).build().sendRequest();
    }

    public void sendAsync(String eventName, JSONObject params) {
        // postEvent runs on a pool thread, so the caller returns at once and must not change
        // params after the call.
        ThreadPoolHelper.runOnPool(() -> {
            sendLocal(eventName, params);
        });
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
