package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {
    private FileUriUtils() {
    }

    public static File createFile(String str, String str2) {
        // Joins directory and name with the platform separator; a name containing separators
        // yields nested folders, which the parent check below creates.
        File file = new File(str + File.separator + str2);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                // mkdirs is needed because createNewFile fails when the parent directory is
                // missing.
                if (!(parentFile == null || parentFile.exists())) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                // Errors are only printed and the File is still returned, so callers may receive a
                // path that does not exist.
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void addReadFlags(Intent intent, boolean z) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION and 2 is FLAG_GRANT_WRITE_URI_PERMISSION.
            // Write is added only when z is true, and below API 24 nothing is added.
            intent.addFlags(1);
            if (z) {
                intent.addFlags(2);
            }
        }
    }

    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus a decoded suffix. FileProvider throws
        // IllegalArgumentException when no provider with that authority covers the file's
        // directory.
        return FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }

    public static void setDataAndType(Context context, Intent intent, String str, File file, boolean z) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUri(context, file), str);
            addReadFlags(intent, z);
            return;
        }
        intent.setDataAndType(Uri.fromFile(file), str);
    }

    public static Uri getFileUri(Context context, File file) {
        // Same version split as setDataAndType, but it only builds the URI and leaves the flags to
        // setUriDataAndType.
        return Build.VERSION.SDK_INT >= 24 ? getUri(context, file) : Uri.fromFile(file);
    }

    public static void setUriDataAndType(Intent intent, String str, Uri uri, boolean z) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Grant flags are added on API 24 and above whatever kind of Uri is passed in; they
            // only take effect for content URIs.
            addReadFlags(intent, z);
        }
        intent.setDataAndType(uri, str);
    }
}
