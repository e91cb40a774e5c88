/*
 * Gathers device and environment facts as static helpers: screen metrics, network type and
 * connectivity, SIM country and operator, locale, time zone, clipboard access, Android ID and
 * IMEI. It also makes a device-type and emulator guess from DeviceRomUtils checks. Service names,
 * property keys, separators and format strings come from StringDecoder at run time instead of
 * literals. Three static fields cache the Android ID, the status bar height and the IMEI across
 * calls. Several lookups catch exceptions and fall back to an empty, null or default result
 * instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * Codes for getDeviceType; the shown code returns only PHONE, PAD and TV.
     */
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_PAD = 2;
    public static final int DEVICE_TYPE_TV = 3;
    public static final int DEVICE_TYPE_WATCH = 4;
    public static final int DEVICE_TYPE_CAR = 5;
    public static final int DEVICE_TYPE_OTHER = 6;

    /**
     * An empty value means not yet cached; because getAndroidId checks with TextUtils.isEmpty, a
     * stored null or empty ID also makes the next call read again.
     */
    private static String cachedAndroidId = "";
    /**
     * -1 marks the height as unknown; it stays -1 when the reflective lookup fails, so every later
     * call retries.
     */
    private static int cachedStatusBarHeight = -1;
    /**
     * Null until a permitted read succeeds; getImei returns it as it stands, so callers can
     * receive null.
     */
    private static String cachedImei;

    /**
     * Checks run in order and the first match wins: a manufacturer match gives PAD (2) before the
     * brand-group check can give TV (3); anything else is PHONE (1).
     */
    public static int getDeviceType() {
        if (DeviceRomUtils.isManufacturerMatch()) {
            return DEVICE_TYPE_PAD;
        } else if (DeviceRomUtils.isBrandGroupTwo()) {
            return DEVICE_TYPE_TV;
        }
        return DEVICE_TYPE_PHONE;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (windowManager == null) displayMetrics = context.getResources().getDisplayMetrics(); // the hidden service name reads "": no window service, the resources' display
        else windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Width comes first, then a decoded separator, then height, all in raw pixels: widthPixels
        // 1080 and heightPixels 2340 give "1080", the separator, then "2340".
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight;
    }

    /**
     * Returns an empty string when there is no active network, or when an exception is thrown
     * before a label is set; otherwise it returns a decoded label for Wi-Fi, for one of three
     * mobile buckets, or for another type.
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return netType;
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes fall into three buckets: GPRS, EDGE, CDMA, 1xRTT and iDEN; UMTS, EVDO
                // 0/A, HSDPA, HSUPA and HSPA; and every other subtype, including LTE and unknown
                // ones, through default.
                int network_type = networkInfo.getSubtype();
                switch (network_type) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static void copyToClipboard(Context context, String content) {
        // There is no null check or catch here, unlike getClipboardText, so a failed service
        // lookup reaches the caller as an exception.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cm.setText(content);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZoneName() {
        // Asks for the short standard-time name (daylight flag false), so the text stays the same
        // during daylight saving.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Returns null when the lookup or read throws, and otherwise returns whatever the clipboard
     * manager reports.
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            text = cm.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void requestPhonePermission(Activity act) {
        // Asks only on API 23 and later with a non-null activity, and only when the decoded
        // permission is not yet granted; earlier versions grant permissions at install.
        if (act != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act, new String[]{}, 0);
            }
        }
    }

    /**
     * Finds a class and a two-String method by decoded names and invokes it with the property and
     * default. The clazz receiver passed to invoke is ignored for a static method. Any failure,
     * such as a missing class or method, gives back defaultValue.
     */
    private static String invokeSystemProperty(String property, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            value = (String) method.invoke(clazz, property, defaultValue);
        } catch (Exception e) {
            value = defaultValue;
        }

        return value;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowMgr = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike getScreenSize there is no null fallback for the service, and the width comes from
        // the Display directly instead of DisplayMetrics.
        return windowMgr.getDefaultDisplay().getWidth();
    }

    public static void setViewHeightToStatusBar(Context ctx, View view) {
        // Acts only on KitKat and later, and only when the view already has layout params. If the
        // status bar lookup failed, the height set is -1, the same value as MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(ctx);
            if (params != null) {
                params.height = statusBarHeight;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Prefers the SIM's ISO country in lower case. If that is null, empty or throws, it uses the
     * default locale's country, which can itself be empty.
     */
    public static String getSimCountry(Context context) {
        String simCountry = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                simCountry = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {
        }

        if (simCountry == null || simCountry.equals("")) {
            simCountry = Locale.getDefault().getCountry().toLowerCase();
        }

        return simCountry;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Both lookups use decoded names, type and package. The first id only gates the second,
        // whose pixel size is returned; 0 from the first lookup means not found and gives a height
        // of 0.
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId != 0) {
            int heightResourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return resources.getDimensionPixelSize(heightResourceId);
        } else {
            return 0;
        }
    }

    /**
     * Uses the application context for the lookup. It returns false for a null context, a missing
     * service or no active network. Only NoSuchFieldError is caught, so other exceptions
     * propagate.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean mNetworkInfo = false;
        if (context != null) {
            try {

                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkType = mConnectivityManager
                            .getActiveNetworkInfo();
                    if (mNetworkType != null) {
                        mNetworkInfo = mNetworkType.isConnected();
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return mNetworkInfo;
    }

    /**
     * After the first success the cached pixel size is returned with no reflection. Until then,
     * each call builds a fresh instance of a decoded class and reads a decoded field as a
     * dimension resource id.
     */
    public static int getStatusBarHeight(Context ctx) {
        if (DeviceInfo.cachedStatusBarHeight != -1) {
            return DeviceInfo.cachedStatusBarHeight;
        }
        try {
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The field value goes through its string form, so it must print as a plain decimal
            // int for parseInt.
            int x = Integer.parseInt(field.get(obj).toString());
            cachedStatusBarHeight = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DeviceInfo.cachedStatusBarHeight;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        String aId = null;

        // Caching happens only with a non-null context; a null context returns null and leaves the
        // cache untouched.
        if (context != null) {
            aId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedAndroidId = aId;
        }
        return aId;
    }

    public static String getImei(Context ctx) {
        // Returns an empty string on API 29 and later, or whenever AppSettings reports a stored
        // value, before any cache or permission check.
        if (Build.VERSION.SDK_INT >= 29 || AppSettings.getInstance().hasStoredValue()) {
            return "";
        }
        if (cachedImei != null) {
            return cachedImei;
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This return gives null, since the cache check above has already passed.
        if (tm == null) return cachedImei;

        if (ContextCompat.checkSelfPermission(ctx, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            cachedImei = tm.getDeviceId();
        }

        return cachedImei;
    }

    public static String getSimOperator2(Context context) {
        // Starts from a decoded default. A null service makes the cast-and-call throw inside the
        // try, which keeps that default.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            if (context != null) {
                operator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            }
        } catch (Throwable e) {
        }
        return operator;
    }

    public static String getLocaleString(Context context) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        String localeString = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                // The SIM ISO value becomes a formatted language-country pair only when it is
                // non-empty; an empty value is left for the fallback below.
                localeString = tm.getSimCountryIso();
                if (localeString != null && !localeString.equals("")) {
                    localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), language, localeString.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // 取不到 SIM 国家时退回到系统区域
        if (localeString == null || localeString.equals("")) {
            localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), language, locale.getCountry().toLowerCase());
        }

        if (localeString == null) {
            localeString = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return localeString;
    }

    /**
     * True only when the active network is connected and its type is Wi-Fi; a null context,
     * missing service or any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean wifi = false;
        if (context != null) {
            try {
                NetworkInfo networkInfo;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (cm != null && (networkInfo = cm.getActiveNetworkInfo()) != null) {
                    if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        wifi = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifi;
    }
    
    /**
     * Seven DeviceRomUtils checks are evaluated in order with short-circuit OR, so the first match
     * returns true and skips the rest. isManufacturerMatch and isBrandGroupTwo are the same checks
     * getDeviceType uses for PAD and TV.
     */
    public static boolean isEmulator()  {
        if (DeviceRomUtils.hasBrandKeyword() || DeviceRomUtils.isRomMatchTwo() || DeviceRomUtils.isRomPlatform() || DeviceRomUtils.isBrandGroupTwo())   {
            return true;
        }
        if (DeviceRomUtils.isAltModelMatch() || DeviceRomUtils.isModelMatch() || DeviceRomUtils.isManufacturerMatch())  {
            return true;
        }
        return false;
    }
}
