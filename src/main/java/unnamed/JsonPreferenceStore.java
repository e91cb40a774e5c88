/*
 * Keeps one JSON object in a PrefsHelper store as its string form under a single decoded key.
 * saveJson overwrites whatever was stored, and loadJson parses it back, giving an empty object
 * when nothing is stored.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据存储类
 */

public class JsonPreferenceStore {

    private final PrefsHelper store;

    public JsonPreferenceStore() {
        store = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void saveJson(JSONObject json) {
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), json.toString());
    }

    public JSONObject loadJson() {
        String data = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = null;
        // Text that is present but is not valid JSON leaves json null, so callers get null rather
        // than an empty object.
        if (TextUtils.isEmpty(data)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
