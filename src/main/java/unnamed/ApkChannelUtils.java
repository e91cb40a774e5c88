/*
 * Reads channel metadata stored in the comment of the installed APK file. Each public lookup
 * resolves the APK path from ApplicationInfo.sourceDir and passes that File to ApkCommentReader,
 * which returns either a string map or KeyValueParams. A missing path or reader result yields
 * null, or the caller's default in getChannelOrDefault.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ApkChannelUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ApkChannelUtils() {

    }

    /**
     * 根据key值，获取apk渠道包内对应的值
     */
    @Nullable
    public static String getApkMetaValue(@NonNull Context context, @NonNull String key) {
        final Map<String, String> metaData;
        // A null map returns null; a key absent from the map also returns null through Map.get.
        if ((metaData = getApkMetaData(context)) == null) {
            return null;
        }
        return metaData.get(key);
    }

    /**
     * 获取apk的渠道包信息
     */
    @Nullable
    public static Map<String, String> getApkMetaData(@NonNull Context context) {
        final String path = getApkSourcePath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return ApkCommentReader.readCommentMap(new File(path));
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannelOrDefault(context, null);
    }

    /**
     * 获取apk包内的渠道号，若不存在则返回指定默认的渠道号
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        // The default is used only when the reader returns no params; otherwise the result is
        // whatever getKey holds.
        final KeyValueParams params = getChannelInfo(context);
        if (params == null) {
            return defaultChannel;
        }
        return params.getKey();
    }

    /**
     * 获取apk的sourcePath
     */
    @Nullable
    private static String getApkSourcePath(@NonNull Context context) {
        // Any Throwable while reading ApplicationInfo is treated the same as having no path.
        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (final Throwable ignored) {

        }
        return null;
    }

    /**
     * 获取apk包内的渠道信息
     */
    @Nullable
    public static KeyValueParams getChannelInfo(@NonNull Context context) {
        final String path = getApkSourcePath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return ApkCommentReader.readKeyValueParams(new File(path));
    }
}
