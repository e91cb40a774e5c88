/*
 * Reads ROM properties once, when the class loads, and answers yes/no questions about the device
 * from them and from Build fields. The static block fills romVersionProperty and
 * romVersionFullProperty through getSystemProperty, which tries a properties file loaded from the
 * system root directory (only before Android O) and then a static String-taking method found by
 * reflection; both values are lowercased. isMiui, the version checks and the isRomMatch methods
 * read these two fields, while the brand, model, manufacturer and board checks read Build
 * directly. Overlay permission goes through an app op queried reflectively on AppOpsManager, and
 * the large-screen answer is cached after its first computation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备系统rom相关的工具类
 */
///////////////////////////////////////////////////////////////////////////
// 系统特性判断
///////////////////////////////////////////////////////////////////////////
@SuppressLint("PrivateApi")
public class DeviceRomUtils {

    private static String romVersionProperty;
    private static String romVersionFullProperty;
    private static final String[] boardNames = {};
    private static final String romPropertyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String extraRomPropertyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String spareRomPropertyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String miuiVersionMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String modelMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String altModelMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String brandMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Lowercased once at class load, so every brand check below is a substring test against
     * lowercase text.
     */
    private static final String brandLowerCase = Build.BRAND.toLowerCase();
    /**
     * Works with largeScreenCached in isLargeScreenCached: once this is true, largeScreenCached
     * already holds a computed answer.
     */
    private static boolean largeScreenChecked = false;
    private static boolean largeScreenCached = false;

    static {
        // Stays empty on Android O and above, so every getSystemProperty lookup there falls
        // through to the reflected method.
        Properties properties = new Properties();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                // Any failure to open or parse the file is only logged, the Properties object
                // keeps whatever was loaded, and the stream is closed in finally either way.
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                properties.load(fileInputStream);
            } catch (Exception exception) {
                AppLog.debugWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), exception);
            } finally {
                StreamCloser.close(fileInputStream);
            }
        }

        // If the class or method can't be found, both ROM fields stay null, so isMiui,
        // hasRomVersion and every isRomMatch method return false.
        try {
            Class classType = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = classType.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
            DeviceRomUtils.romVersionProperty = getSystemProperty(properties, method, StringDecoder.decode(new byte[]{}, new byte[]{}));
            DeviceRomUtils.romVersionFullProperty = getSystemProperty(properties, method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception exception) {
            AppLog.debugWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), exception);
        }
    }

    private static boolean isLargeScreen(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        int screenLayout = configuration.screenLayout;
        // Masking keeps only the size bits, so both LARGE and XLARGE layouts count as large.
        int screenSizeMask = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isMiui() {
        // A null or empty full property gives false before contains is reached.
        return TextUtils.isEmpty(DeviceRomUtils.romVersionFullProperty) == false && DeviceRomUtils.romVersionFullProperty.contains(miuiVersionMarker);
    }

    /**
     * 是否为5.2.4或以上版本
     */
    public static boolean isMiuiAtLeastV5_2_4() {
        // Starts true, so a missing property, no pattern match or a split that isn't exactly three
        // parts leaves the version test passed and the result up to isRomPlatform alone.
        boolean miuiVersionValid = true;
        if (DeviceRomUtils.romVersionFullProperty != null && !DeviceRomUtils.romVersionFullProperty.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(DeviceRomUtils.romVersionFullProperty);
            if (matcher.find()) {
                String versionData = matcher.group();
                if (versionData != null && !versionData.equals("")) {
                    String[] splits = versionData.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (splits.length == 3) {
                        int major = Integer.parseInt(splits[0]);
                        int minor;
                        // With parts 5, 2, 3 the minor test passes but the third part, 3, is below
                        // 4, so the result is false; parts 5, 1, 9 fail on the minor part; parts
                        // 6, 0, 0 skip both branches and stay valid.
                        if (major < 5) {
                            //主版本小于5则不满足，大于5就不管小版本号
                            miuiVersionValid = false;
                        } else if (major == 5) {
                            minor = Integer.parseInt(splits[1]);
                            miuiVersionValid = minor >= 2;
                            if (minor == 2) {
                                miuiVersionValid = Integer.parseInt(splits[2]) >= 4;
                            }
                        }
                    }
                }
            }
        }
        return isRomPlatform() && miuiVersionValid;
    }


    public static boolean isMiuiBelowV8() {
        // Starts false, the opposite default to isMiuiAtLeastV5_2_4, so a version that can't be
        // read never counts as below 8.
        boolean miuiVersionValid = false;
        if (DeviceRomUtils.romVersionFullProperty != null && !DeviceRomUtils.romVersionFullProperty.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(DeviceRomUtils.romVersionFullProperty);
            if (matcher.find()) {
                String versionString = matcher.group();
                if (versionString != null && !versionString.equals("")) {
                    String[] splits = versionString.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (splits.length >= 1) {
                        // Only the first part matters: a first part of 7 gives true, 8 or more
                        // gives false.
                        int major = Integer.parseInt(splits[0]);
                        miuiVersionValid = major < 8;
                    }
                }
            }
        }
        return isRomPlatform() && miuiVersionValid;
    }

    public static boolean isRomMatchOne() {
        // Calling equals on the decoded constant lets a null romVersionProperty simply yield
        // false; the other isRomMatch methods work the same way.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceRomUtils.romVersionProperty);
    }

    public static boolean isRomMatchTwo() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceRomUtils.romVersionProperty);
    }

    @Nullable
    private static String getSystemProperty(Properties properties,
                                            Method method,
                                            String propertyName) {
        // A value from the file wins; the reflected static method, invoked with a null receiver,
        // is only tried when the file lacks the key, and its exceptions are swallowed, so the
        // result may be null.
        String propertyValue = properties.getProperty(propertyName);
        if (propertyValue == null) {
            try {
                propertyValue = (String) method.invoke(null, propertyName);
            } catch (Exception ignored) {
            }
        }
        if (propertyValue != null) {
            // Lowercasing here means callers must compare against lowercase text.
            propertyValue = propertyValue.toLowerCase();
        }
        return propertyValue;
    }

    public static boolean isRomPlatform() {
        // True on an exact board-name match or when isMiui holds.
        return isBoardInList(boardNames) || isMiui();
    }

    public static boolean isBrandGroupOne() {
        return brandLowerCase.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || brandLowerCase.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isBrandGroupTwo() {
        return brandLowerCase.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || brandLowerCase.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasBrandMarker() {
        return brandLowerCase.contains(DeviceRomUtils.brandMarker);
    }

    public static boolean isModelMatch() {
        // The model is null-checked and lowercased before a substring test.
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains(DeviceRomUtils.modelMarker);
    }

    public static boolean isAltModelMatch() {
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains(DeviceRomUtils.altModelMarker);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOpAllowed(Context context, int appOp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Class classType = appOpsManager.getClass();
                // Looks up a method taking op, uid and package name and calls it with the calling
                // uid, which outside an incoming binder call is this process's own uid; any
                // exception, including one from a null service, is printed and gives false.
                Method method = classType.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int.class, int.class, String.class});
                Object callResult = method.invoke(appOpsManager, appOp, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED counts; any other returned mode gives false.
                return ((Integer) callResult).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the answer is the app-op mode of op code 24 for this package.
            return checkAppOpAllowed(context, 24);
        } else {
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                int flags = applicationInfo.flags;
                // 0x8000000 equals 134217728, so this only tests whether that single bit is set in
                // the application flags.
                return (flags & 0x8000000) == 134217728;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
    }


    private static boolean isBoardInList(String[] strings) {
        String board = Build.BOARD;
        // A null board matches nothing; otherwise the comparison is exact and case-sensitive,
        // unlike the lowercased brand and model checks.
        if (board == null) {
            return false;
        }
        for (String element : strings) {
            if (board.equals(element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLargeScreenCached(Context context) {
        // The first call's context decides the answer from then on; later contexts are ignored and
        // later configuration changes are not seen.
        if (largeScreenChecked) {
            return largeScreenCached;
        }
        boolean result = largeScreenCached = isLargeScreen(context);
        largeScreenChecked = true;
        return result;
    }

    public static boolean isManufacturerMatch() {
        // A whole-string comparison after lowercasing, not a substring test like the brand checks.
        return Build.MANUFACTURER.toLowerCase().equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasRomVersion() {
        // True only when the property was found and has at least one character.
        return TextUtils.isEmpty(DeviceRomUtils.romVersionProperty) == false;
    }

    public static boolean isRomMatchThree() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceRomUtils.romVersionProperty);
    }

    public static boolean isRomMatchFour() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceRomUtils.romVersionProperty);
    }

    public static boolean isRomMatchFive() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceRomUtils.romVersionProperty);
    }

    public static boolean hasBrandKeyword() {
        return brandLowerCase.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
