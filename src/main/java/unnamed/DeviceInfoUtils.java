/*
 * Builds the device and app description sent with requests, and picks environment-dependent
 * strings. Each name getter first returns the system property read by standInServer when it is
 * set, and otherwise chooses one of four decoded strings from AdService.getEnvMode().
 * buildDeviceInfo gathers identifiers from the AdService and UserApi found in ComponentRegistry,
 * plus Build fields, into a JSONObject and encrypts the oaid, IMEI and IMSI with StringCipher.
 * putDeviceInfo nests that object in the caller's parameters and wraps the result through
 * wrapInObject. All JSON keys, and several values, come from StringDecoder.decode.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {

    /** The stand-in server's address when the setting {@code standin.server} points the request stacks at it (README), else null. */
    public static String standInServer() {
        // System.getProperty returns null when the property is unset, which is the case every
        // getter tests for; a property set to an empty string is still non-null and is returned as
        // it is.
        return System.getProperty("standin.server");
    }


    /**
     * The property read by standInServer takes priority over the environment mode; otherwise the
     * AdService from ComponentRegistry decides which decoded name is returned.
     */
    public static String getNetworkTypeName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        // getEnvMode is called again for each test. Modes 0, 2 and 3 each have their own string,
        // and every other value, including 1 and negative numbers, falls through to the final
        // return.
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 将 JSONArray 包装到新的 JSONObject 中
     */
    public static JSONObject wrapArray(JSONArray array) {
        JSONObject out = new JSONObject();
        try {
            // Any exception from put is swallowed, so the caller gets an empty object instead of
            // an error; a null array also leaves it empty, because org.json's put removes the key
            // for a null value.
            out.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
        } catch (Exception e) {

        }
        return out;
    }

    /**
     * 将参数包装到新的 JSONObject 中，失败时返回原对象
     */
    public static JSONObject wrapInObject(JSONObject param) {
        JSONObject out = new JSONObject();
        try {
            // On success the caller receives a new one-entry object that holds param under a
            // decoded key.
            out.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
            return out;
        } catch (Exception e) {

        }
        // Reached only when put threw, so the caller cannot tell from the return type whether
        // param was wrapped or handed back unchanged.
        return param;
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getCarrierName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取 oaid，为空时取备用标识
     */
    public static String getCachedDeviceId(Context context) {
        // The oaid comes from AdService. When it is null or empty, the value from
        // DeviceInfo2.getUserAgent is returned instead, so the result depends on context only in
        // that case.
        String oaids = ComponentRegistry.getInstance(AdService.class).getOaid();
        return TextUtils.isEmpty(oaids) ? DeviceInfo2.getUserAgent(context) : oaids;
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getLocaleName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getServiceName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 拼接参数并附加当前时间戳
     */
    public static String buildTimestampedToken(String token,String version,String time){
      // Null arguments are appended as the text "null" by StringBuilder, not rejected.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(token);
      stringBuilder.append(version);
      stringBuilder.append(time);
      // The marker is searched for in the joined token, version and time, so it may be found in
      // any of the three parts. The suffix appended next differs depending on whether the marker
      // is present.
      int index = stringBuilder.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
      if(index==-1){
          stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }else{
          stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Milliseconds since the epoch, taken at call time, so two calls with the same arguments
        // give different strings.
        stringBuilder.append(System.currentTimeMillis());
        return stringBuilder.toString();
    }

    /**
     * 获取 json 对象中的子对象
     */
    @Nullable
    public static JSONObject optNestedObject(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // optJSONObject yields null both when the key is missing and when its value is not an
        // object, so callers must null-check either way.
        JSONObject ret = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    private static AdService getConfig() {
        // Looked up in ComponentRegistry on every call; no instance is kept in this class.
        return ComponentRegistry.getInstance(AdService.class);
    }

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceJson = new JSONObject();
        AdService config = ComponentRegistry.getInstance(AdService.class);
        UserApi account = ComponentRegistry.getInstance(UserApi.class);
        try {
            // With a null context nothing is added, and the caller receives an empty object rather
            // than an exception.
            if (context != null) {
                String oaid = "";

                // A fixed oaid replaces both the AdService value and the getUserAgent fallback
                // used below.
                if (config.useFixedOaid()) {
                    oaid = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    oaid = config.getOaid();
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = DeviceInfo2.getUserAgent(context);
                    }
                }
                String uuidValue = "";

                try {
                    // The encrypted and the Convert-encoded oaid share one try block, so if
                    // encryption throws, neither key is written. An empty oaid stores "" under
                    // both keys.
                    uuidValue = !TextUtils.isEmpty(oaid) ? StringCipher.encrypt(oaid) : "";
                    deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuidValue);
                    String convertedValue = !TextUtils.isEmpty(oaid) ? Convert.encode(oaid) : "";
                    deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), convertedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String imeiValue = "";
                try {
                    String imei = DeviceInfo2.getImei(context);
                    // The key is written with "" when no IMEI is available. It is left out only if
                    // getImei or encrypt throws.
                    imeiValue = !TextUtils.isEmpty(imei) ? StringCipher.encrypt(imei) : imeiValue;
                    deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imeiValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any exception from here on reaches the outer catches and stops filling. Keys put
                // before that point stay, and the partial object is still returned.
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getProductId());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getChannel());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSdkVersionName());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppId());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSDKVersionCode());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getAppVersionName(context, context.getPackageName()));
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSubChannel());
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getActivityChannel());


                /**
                 * imsi 加密后上报
                 */
                try {
                    // The IMSI key is added only for a non-empty value, unlike the IMEI key, which
                    // is always present.
                    String ua = config.getImsi();
                    if (!TextUtils.isEmpty(ua)) {
                        String imsiValue = StringCipher.encrypt(ua);
                        deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imsiValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String pkUid = config.getPkUid();
                // The charset name is decoded. If it is not supported, the
                // UnsupportedEncodingException ends the whole build here, so the Build fields and
                // every key after them are missing.
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(pkUid) ? "" : java.net.URLEncoder.encode(pkUid, StringDecoder.decode(new byte[]{}, new byte[]{})));


                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                // The media id and the user id are optional keys, written only when a value
                // exists.
                if (!TextUtils.isEmpty(config.getMediaId())) {
                    deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getMediaId());
                }
                // UserApi may be absent from the registry, and the user info may be null, for
                // example before sign-in. Both cases skip the user id instead of failing.
                if (account != null) {
                    UserInfo accountInfo = account.getUserInfo();
                    if (null != accountInfo) {
                        deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountInfo.getUserId());
                    }
                }
                // The extra info is written last, so any failure before it drops it.
                deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExtraInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceJson;
    }


    public static final int DEFAULT_FLAG = 0;
    @Deprecated
    public static final int LEGACY_FLAG = 0;

    public static JSONObject putDeviceInfo(JSONObject param, Context context) {
        try {
            // buildDeviceInfo never throws a JSONException itself, so this catch only covers the
            // put into param.
            JSONObject devInfo = buildDeviceInfo(context);
            // Mutates the caller's param by adding the device info under a decoded key. A null
            // param throws a NullPointerException, which is not caught here.
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), devInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the wrapper from wrapInObject, or param itself if wrapping failed.
        return wrapInObject(param);
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getPlatformName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getSystemName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getRegionName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    /**
     * Same selection as getNetworkTypeName, with its own four decoded strings.
     */
    public static String getSimOperatorName() {
        String standIn = standInServer();
        if (standIn != null) return standIn; // stand-in server
        AdService config = getConfig();
        if (config.getEnvMode() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 2) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (config.getEnvMode() == 3) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
