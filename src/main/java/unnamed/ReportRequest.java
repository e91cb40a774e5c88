package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseApiClient {
    private final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ReportRequest(Context context) {
        super(context);
    }

    public void reportEvent(String eventName, JSONObject props) {
        EventRouter.getInstance(context).report(eventName, props);
    }

    public void postJson(JSONObject jsonObject, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            newRequest().url(url).json(json).success(successListener).fail(errorListener).method(1).build().request();
        } catch (JSONException e) {
            AppLog.logException(tag, e);
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
