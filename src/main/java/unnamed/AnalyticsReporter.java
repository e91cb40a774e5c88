/*
 * Static helpers that build small JSON payloads and send them as named events through the
 * AdService taken from ComponentRegistry. Each payload pairs a mode or id with either a flag or a
 * duration. logSessionStats writes a log line before reporting, and reportEventTime forwards to
 * reportTimedEvent.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {

    /**
     * Maps ModeFlags.ON to one decoded label; every other value, OFF included, gets the second
     * label.
     */
    public static String getModeLabel(int mode) {
        return (mode == ConstantsHolder.ModeFlags.ON) ?
                StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void reportFlag(String mode, boolean enable) {
        //上传分析数据
        JSONObject params=new JSONObject();
        // A JSONException is only printed, so the event is still sent with whatever keys were put
        // before the failure.
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mode);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        ComponentRegistry.getInstance(AdService.class).trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * All three values go to the log, but only the flag is reported, under a fixed decoded mode
     * name; statusCode and the remaining time stay in the log.
     */
    public static void logSessionStats(boolean flag, int statusCode, long millisUntilFinished) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + flag + StringDecoder.decode(new byte[]{}, new byte[]{}) + statusCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + millisUntilFinished);
        reportFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    /**
     * Same shape as reportFlag, but the second key carries a duration in milliseconds instead of a
     * boolean.
     */
    public static void reportTimedEvent(String activeIdOrFeedType, long millisUntilFinished) {
        //上传分析数据
        JSONObject params=new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activeIdOrFeedType);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), millisUntilFinished);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        ComponentRegistry.getInstance(AdService.class).trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Sends time as the duration through reportTimedEvent under a fixed decoded id.
     */
    public static void reportEventTime(boolean flag, long time, int awardIndex) {
        reportTimedEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
    }
}
