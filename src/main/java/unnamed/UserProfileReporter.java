/*
 * Each method builds a one-entry JSON object under a key read through StringDecoder and hands it
 * to AnalyticsHelper.setProfile with false; nothing is returned and failures are swallowed.
 * reportDeviceStatus first picks one of three status strings from device eligibility and the ad
 * setting.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报工具类
 */
public class UserProfileReporter {

    /**
     * Null or empty text is dropped before any JSON is built.
     */
    public static void reportText(String profile) {
        if (TextUtils.isEmpty(profile))
            return;
        try {
            JSONObject o = new JSONObject();
            o.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), profile
            );
            AnalyticsHelper.setProfile(o, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stored as a JSON boolean. Here and in reportError only JSONException is caught, so a runtime
     * exception from setProfile reaches the caller, unlike the methods that catch Exception.
     */
    public static void reportFlag(boolean status) {
        try {
            JSONObject o = new JSONObject();
            o.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), status
            );
            AnalyticsHelper.setProfile(o, false);
        } catch (JSONException ignored) {
        }
    }

    /**
     * There is no empty check: with org.json, putting a null message removes the key, so
     * setProfile gets an object without it.
     */
    public static void reportError(String message) {
        try {
            JSONObject o = new JSONObject();
            o.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), message
            );
            AnalyticsHelper.setProfile(o, false);
        } catch (JSONException ignored) {
        }
    }

    public static void reportMessage(String realTag) {
        try {
            JSONObject o = new JSONObject();
            o.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), realTag
            );
            AnalyticsHelper.setProfile(o, false);
        } catch (Exception ignored) {
        }
    }

    public static void reportDeviceStatus() {
        try {
            String status;
            // An eligible device takes the first status whatever the ad setting; otherwise
            // canShowAd chooses between the other two, so an ineligible device with ads allowed
            // gets the second.
            if (DeviceChecker.isEligibleDevice(AppHelper.getApplication())) {
                status = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                );
            } else {
                if (AppSettings.getInstance().canShowAd()) {
                    status = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    );
                } else {
                    status = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    );
                }
            }
            JSONObject o = new JSONObject();
            o.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), status
            );
            AnalyticsHelper.setProfile(o, false);
        } catch (Exception ignored) {
        }
    }

}
