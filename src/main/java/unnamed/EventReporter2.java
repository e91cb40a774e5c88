/*
 * Static helpers that pack integer codes, and optionally the configured user id, into a JSONObject
 * and pass it to AdStatReporter.sendEvent under a fixed event name. The nested interfaces only
 * hold key strings and numeric codes for callers.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {

    /**
     * code2 is written under the first key and code1 under the second, so reportPair(1, 2) stores
     * 2 then 1. If put throws, the stack trace is printed and the possibly partial object is still
     * sent.
     */
    public static void reportPair(int code1, int code2) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code2);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatReporter.sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    /**
     * Same shape as reportPair: code2 goes under the first key, code1 under the second, and then
     * the event is sent.
     */
    public static void reportReversedPair(int code1, int code2) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code2);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatReporter.sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    public static void reportWithUser(int reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            // The user id is added only when it is non-empty, so a null or empty id yields an
            // event that carries just the reason.
            if (!TextUtils.isEmpty(AdSdkManager.getConfig().getUserId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getConfig().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatReporter.sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }


    public interface UserKeys {
        String KEY_USER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_USER_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Plain numeric codes 1 to 6; StateCodes and EventCodes follow the same pattern with 1 to 4
     * and 1 to 2.
     */
    public interface LevelCodes {
        int LEVEL_ONE = 1;
        int LEVEL_TWO = 2;
        int LEVEL_THREE = 3;
        int LEVEL_FOUR = 4;
        int LEVEL_FIVE = 5;
        int LEVEL_SIX = 6;
    }

    public interface StateCodes {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
        int STATE_FOUR = 4;
    }


    public interface EventKeys {
        String KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_FOUR = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface EventCodes {
        int CODE_A = 1;
        int CODE_B = 2;
    }
}
