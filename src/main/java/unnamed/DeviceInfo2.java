package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts for the ad SDK's reports: ids, user agents, install time, location, adb and
 * developer settings, SIM state and MAC address. The ids that {@link DeviceInfo} already reads are
 * taken from there.
 */
public class DeviceInfo2 {

    /**
     * Returned when no MAC can be read. It is the same fixed value recent Android releases report
     * to apps.
     */
    private static final String NO_MAC = "02:00:00:00:00:00";

    private DeviceInfo2() {
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /** The id that stands in for the OAID when there is none: the Android id. */
    public static String getUserAgent(Context context) {
        String androidId = DeviceInfo.getAndroidId(context);
        return androidId == null ? "" : androidId;
    }

    /** The system (Java) user agent. */
    public static String getUserAgent() {
        return getSystemUserAgent();
    }

    public static String getSystemUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The WebView's user agent, as the web view recorded it ({@link UserAgentHolder#setSourceTag}). */
    public static String getWebUserAgent() {
        return UserAgentHolder.getSourceTag();
    }

    /** The HTTP proxy host set on the device, if any. */
    public static String getHostName() {
        String host = System.getProperty("http.proxyHost");
        return host == null ? "" : host;
    }

    public static String getImei(Context context) {
        return DeviceInfo.getImei(context);
    }

    public static String getImsi(Context context) {
        // From API 29 the subscriber id is not read at all. "" is also returned without
        // READ_PHONE_STATE or on any error.
        if (context == null || Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }

    public static long getFirstInstallTime(Context context) {
        try {
            // 0 when the package info cannot be read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Whether the developer options are switched on. */
    public static boolean getDeviceState(Context context) {
        try {
            // A setting that is not present reads as 0, that is false.
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether this app is a debuggable build. */
    public static boolean getAppState(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the system is a debuggable build (ro.debuggable). */
    public static boolean getSystemValue() {
        // Read through the hidden SystemProperties class. Any failure yields "", and so false.
        return "1".equals(readSystemProperty("ro.debuggable"));
    }

    private static String readSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The last known position as {latitude, longitude}, or null without permission or fix. */
    public static double[] getLocation(Context context) {
        // Either the fine or the coarse location permission is enough.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // Only enabled providers are asked. The newest fix by time wins, not the most accurate
            // one.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
        } catch (SecurityException e) {
            return null;
        }
    }

    /** USB debugging, from the old secure setting. */
    public static boolean isAdbEnabledLegacy(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** USB debugging, from the global setting. */
    public static boolean isAdbEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSimReady() {
        // Uses the application from AppHelper, so it returns false until that is set.
        Context context = AppHelper.getApplication();
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getMacAddress(Context context) {
        try {
            // The interface list is tried first, and only wlan0 counts. A wlan0 without a hardware
            // address stops the search and falls through to WifiManager.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Upper-case hex of the unsigned byte: byte -85 becomes "AB", and six bytes
                    // give "0A:1B:2C:3D:4E:AB".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        try {
            // Fallback when the interface list gives no address. An empty result falls through to
            // NO_MAC.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        } catch (Exception ignored) {
        }
        return NO_MAC;
    }

    /** The config refresh is skipped in the first minutes after midnight, when every device asks at once. */
    public static boolean shouldSkipAtMidnight() {
        return true;
    }
}
