/*
 * Reads the app's version name from the package manager once and caches it in a static field, then
 * splits it with a decoded separator into parts that are parsed as integers and cached separately.
 * A value of -1 marks a part as not yet parsed. getFullVersion builds its result from the major
 * and minor parts joined by another decoded string, and caches that too. All state is static and
 * shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    /**
     * A part stays at -1 when the name has too few pieces, so each later call splits the name
     * again.
     */
    private static int majorVersion = -1;
    private static int patchVersion = -1;
    private static int minorVersion = -1;
    private static String versionName;
    private static String fullVersion;

    public static int getPatchVersion(Context context) {
        if (patchVersion == -1) {
            String[] split = getVersionName(context).split(StringDecoder.decode(new byte[] {}, new byte[] {}));

            // Example: a name that splits into three pieces gives its third piece as the patch
            // number, while two pieces leave patch at -1.
            if (split.length >= 3) {
                // Integer.parseInt throws NumberFormatException for a non-numeric piece, and
                // nothing here catches it.
                patchVersion = Integer.parseInt(split[2]);
            }
        }

        return patchVersion;
    }

    private static int getMinorVersion(Context context) {
        if (minorVersion == -1) {
            String[] split = getVersionName(context).split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (split.length >= 2) {
                minorVersion = Integer.parseInt(split[1]);
            }
        }
        return minorVersion;
    }

    public static String getFullVersion(Context context) {
        // An empty cached value counts as unset, so it is rebuilt on the next call.
        if (fullVersion == null || fullVersion.equals("")) {
            fullVersion = getMajorVersion(context) + StringDecoder.decode(new byte[] {}, new byte[] {}) + getMinorVersion(context);
        }
        return fullVersion;
    }

    private static int getMajorVersion(Context context) {
        if (majorVersion == -1) {
            String[] split = getVersionName(context).split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // The length check skips only an empty split result, and a non-numeric first piece
            // still makes parseInt throw.
            if (split.length != 0) {
                majorVersion = Integer.parseInt(split[0]);
            }
        }
        return majorVersion;
    }

    public static String getVersionName(Context context) {
        // Null means not yet read. If the lookup fails the field stays null, so later calls retry
        // the lookup while callers get an empty string.
        if (versionName == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName == null ? "" : versionName;
    }
}
