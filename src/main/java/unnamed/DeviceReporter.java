/*
 * Static helpers that build JSON objects of device and app attributes and pass them to
 * StatisticsTracker, plus JSON copy and merge helpers and two selectors that choose between a pair
 * of values by mode. getBrandName turns Build.MANUFACTURER into a trimmed brand name, replacing
 * three specific names with others. mergeJson differs from copyJson only in removing a destination
 * key that matches a source key when case is ignored, before copying.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {

    /**
     * A null manufacturer becomes a decoded default. Other values are trimmed and compared
     * ignoring case against three names; anything unmatched is returned trimmed as it is.
     */
    public static String getBrandName() {
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            brand = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            brand = brand.trim();
        }

        try {
            if (!TextUtils.isEmpty(brand)) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    brand = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    brand = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    brand = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception e) {
        }
        return brand;
    }

    /**
     * For dest {"Name":1} and source {"name":2}, "Name" is removed and the result is {"name":2}. A
     * null source or any exception simply stops the merge.
     */
    public static void mergeJson(JSONObject s_key, JSONObject d_key) {
        try {
            Iterator<String> sourceIt = s_key.keys();
            while (sourceIt.hasNext()) {
                String sourceKey = sourceIt.next();
                Iterator<String> destIt = d_key.keys();
                // drop a destination key that differs from the source key only by case
                while (destIt.hasNext()) {
                    String destKey = destIt.next();
                    if (!TextUtils.isEmpty(sourceKey) && sourceKey.toLowerCase().equals(destKey.toLowerCase())) {
                        // The break right after remove means the iterator is never advanced over
                        // the changed map, and only the first case-insensitive match is removed.
                        d_key.remove(destKey);
                        break;
                    }
                }

                d_key.put(sourceKey, s_key.get(sourceKey));
            }
        } catch (Exception e) {
        }
    }

    public static void sendJson(JSONObject info_obj) {
        StatisticsTracker.getInstance().updateProfile(info_obj);
    }

    /**
     * Each value goes under a decoded key; the secret key and the channel are each written under
     * two keys. On a JSONException the partly filled object is still sent.
     */
    public static void reportDeviceInfo() {
        JSONObject device_info = new JSONObject();
        try {

            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getChannel());
            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getChannel());
            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionCode());
            device_info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance().updateProfile(device_info);
    }

    public static void reportAppInfo() {
        try {
            JSONObject appInfo = new JSONObject();

            appInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
            appInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getChannel());
            appInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppName());

            // Called inside the try, so the event is tracked only if every put succeeded.
            StatisticsTracker.getInstance().trackEvent(appInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A plain shallow copy: keys already present in d_key are overwritten, and keys that differ
     * only by case are both kept.
     */
    public static void copyJson(JSONObject s_key, JSONObject d_key) {
        if (s_key == null) {
            return;
        }
        try {
            Iterator<String> sourceIt = s_key.keys();

            while (sourceIt.hasNext()) {
                String sourceKey = sourceIt.next();
                d_key.put(sourceKey, s_key.get(sourceKey));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mode 0 or 2 gives modeSelection1; any other mode, for example 1, gives modeSelection2.
     */
    public static int selectValueForMode(int mode, int modeSelection1, int modeSelection2) {
        return mode != 0 && mode != 2 ? modeSelection2 : modeSelection1;
    }

    /**
     * The reverse of selectValueForMode: mode 0 or 2 gives modeSelection2, any other mode gives
     * modeSelection1.
     */
    public static int selectAltValueForMode(int mode, int modeSelection1, int modeSelection2) {
        return mode != 0 && mode != 2 ? modeSelection1 : modeSelection2;
    }
}
