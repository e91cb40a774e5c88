/*
 * Holds string keys and storage directory paths, all of them decoded or built once when their type
 * is initialized. StoragePaths keeps mutable static paths: the field initializers build them under
 * the external storage root. initPaths rebuilds them under the app's own documents directory when
 * both the app's target SDK and the device are at API 30 (R) or above and all-files access is not
 * granted. Each path is externalPath or baseDirPath, then appDirName, then a decoded suffix.
 * Callers that need the scoped paths must call initPaths before reading any of them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

/**
 * Fields of an interface are implicitly public static final. Each key is decoded once, when its
 * enclosing interface is first initialized.
 */
public interface StorageConstants {

    String rootKey = StringDecoder.decode(new byte[]{},new byte[]{});
    String baseKey = StringDecoder.decode(new byte[]{},new byte[]{});
    String packageKey = StringDecoder.decode(new byte[]{},new byte[]{});
    String fallbackKey = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * appDirName is inserted twice into each derived path, once after externalPath and again after
     * baseDirPath.
     */
    String appDirName = AppDirConstants.appDirName;

    /**
     * Thirty keys, decoded only when this nested interface is first initialized, not when the
     * outer one is.
     */
    interface EnvKeys {
        String envKey01 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey02 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey03 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey04 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey05 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey06 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey07 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey08 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey09 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey10 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey11 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey12 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey13 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey14 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey15 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey16 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey17 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey18 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey19 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey20 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey21 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey22 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey23 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey24 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey25 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey26 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey27 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey28 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey29 = StringDecoder.decode(new byte[]{},new byte[]{});
        String envKey30 = StringDecoder.decode(new byte[]{},new byte[]{});
    }

    /**
     * Twelve keys, with the same lazy decoding as EnvKeys.
     */
    interface DirKeys {
        String dirKey01 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey02 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey03 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey04 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey05 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey06 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey07 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey08 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey09 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey10 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey11 = StringDecoder.decode(new byte[]{},new byte[]{});
        String dirKey12 = StringDecoder.decode(new byte[]{},new byte[]{});
    }

    /**
     * These fields are static but not final, so initPaths can overwrite them. Code that reads them
     * before initPaths sees the external-storage-root values.
     */
    class StoragePaths {

        /**
         * Evaluated when StoragePaths is first initialized, which also happens on the first call
         * to initPaths, before its body runs.
         */
        public static String externalPath = Environment.getExternalStorageDirectory().getPath();

        /**
         * The three paths below are built from this one, so it must be computed first. Field
         * initializers run in declaration order.
         */
        public static String baseDirPath = externalPath + appDirName + StringDecoder.decode(
                new byte[]{},new byte[]{}
        );
        public static String subDirPath = baseDirPath + appDirName + StringDecoder.decode(new byte[]{},new byte[]{});
        /**
         * This is the only path that includes the running app's package name, taken from AppUtils.
         */
        public static String packageDirPath = baseDirPath + appDirName + AppUtils.getAppPackageName() + StringDecoder.decode(
                new byte[]{},new byte[]{}
        );
        public static String fallbackDirPath = baseDirPath + appDirName + StringDecoder.decode(
                new byte[]{},new byte[]{}
        );

        /*
         * Under scoped storage without all-files access, moves the paths into the app's own documents directory.
         * */
        @TargetApi(Build.VERSION_CODES.R)
        public static void initPaths(Context context) {

            // Both the app's target SDK and the device must be at API 30 (R) or above. If either
            // is lower, the paths keep their initializer values.
            if ((context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R)) {

                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {

                    // With all-files access granted, the external-storage-root paths stay usable,
                    // so the fields are left untouched.
                    if (Environment.isExternalStorageManager()) {
                        return;
                    }

                    // getExternalFilesDir returns null when shared storage is unavailable. In that
                    // case getAbsolutePath throws, and none of the fields change.
                    externalPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

                    // The paths are rebuilt in the same order as the initializers, because each
                    // one depends on externalPath or on the freshly rebuilt baseDirPath.
                    baseDirPath = externalPath + appDirName + StringDecoder.decode(
                            new byte[]{},new byte[]{}
                    );
                    subDirPath = baseDirPath + appDirName + StringDecoder.decode(new byte[]{},new byte[]{});
                    // The package-specific path is rebuilt with the same package name as its
                    // initializer.
                    packageDirPath = baseDirPath + appDirName + AppUtils.getAppPackageName() + StringDecoder.decode(
                            new byte[]{},new byte[]{}
                    );
                    fallbackDirPath = baseDirPath + appDirName + StringDecoder.decode(
                            new byte[]{},new byte[]{}
                    );
                }
            }
        }

    }

}
