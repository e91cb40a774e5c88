package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.security.MessageDigest;

/**
 * Facts about installed packages and APK files: version, signing certificate digests, whether an
 * APK file can be parsed; plus starting an intent and checking a permission.
 */
public class PackageInfoUtils {

    private PackageInfoUtils() {
    }

    /**
     * Any failure, including a null context, gives null. Each caller maps null to its own default.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns -1 when the package is missing or cannot be read.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Only the first entry of the GET_SIGNATURES list is used. Returns null when the package is
     * missing or lists none.
     */
    private static byte[] getFirstSignature(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        Signature signature = info.signatures[0];
        return signature == null ? null : signature.toByteArray();
    }

    /**
     * Output is lower-case hex, two digits per byte, high nibble first: the byte 0x0A gives "0a".
     * MD5 gives 32 characters and SHA-1 gives 40. Null data or an unknown algorithm gives "".
     */
    private static String digestHex(byte[] data, String algorithm) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xF after the shift drops the sign bits that >> copies from a negative
                // byte: (byte)0xF3 gives f, then 3.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of the package's signing certificate, in lower-case hex ("" when unknown). */
    public static String getSignatureMd5(Context context, String packageName) {
        return digestHex(getFirstSignature(context, packageName), "MD5");
    }

    /** SHA-1 of the package's signing certificate, in lower-case hex ("" when unknown). */
    public static String getSignatureSha1(Context context, String packageName) {
        return digestHex(getFirstSignature(context, packageName), "SHA-1");
    }

    /** The package's signature as reported to statistics: the MD5 of its signing certificate. */
    public static String getPackageSignature(Context context, String packageName) {
        return getSignatureMd5(context, packageName);
    }

    /** Whether the file exists and is an APK that the package manager can read. */
    public static boolean isValidFile(Context context, String path) {
        // The path is checked first, so a missing file or a directory never reaches the package
        // manager.
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        try {
            // getPackageArchiveInfo returns null for a file that is not a readable APK. A thrown
            // exception counts the same way.
            return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Only ActivityNotFoundException is caught. Any other exception from startActivity reaches
        // the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context or an empty permission name gives false without asking the system.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
