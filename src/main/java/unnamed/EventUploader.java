/*
 * Sends a single event name to the server through the request builder inherited from
 * BaseApiClient. getPath picks one of two base paths by AdSdkManager's login type, 0 or anything
 * else. sendEvent appends an endpoint to that path and sends a JSON body holding the event with
 * request method 1, reporting back through the supplied listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 上报事件
 */
public class EventUploader extends BaseApiClient {

    public EventUploader(Context mContext) {
        super(mContext);
    }

    @Override
    public String getPath() {
        return (AdSdkManager.getLoginType() == 0)
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void sendEvent(String event, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        String url = buildPathUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            // Errors while building the JSON or the request are printed here instead of reaching
            // errorListener.
            getStorage()
                    .setUrl(url)
                    .setBaseParams(json)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .build()
                    .sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
