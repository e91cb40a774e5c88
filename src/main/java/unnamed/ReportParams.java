/*
 * Reads an app key, app version and channel id from a string map by comparing each entry's key
 * with a decoded name. Other keys are ignored, and a null map leaves all three fields null.
 * toString joins the three values between decoded labels.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class ReportParams {
    private String appKey;
    private String appVersion;
    private String channelId;

    public ReportParams(Map<String, String> params) {
        if (params != null) {
            // Each entry sets at most one field through the else-if chain, which checks the app
            // key name first, then version, then channel.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    this.appKey = entry.getValue();
                } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    this.appVersion = entry.getValue();
                } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    this.channelId = entry.getValue();
                }
            }
        }
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public String toString() {
        // Prints channelId before appVersion, which differs from the field order; a null field
        // appears as the text "null".
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.appKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.channelId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.appVersion + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
