/*
 * Derives a file extension from a URL by string slicing and maps it, or a given extension, to a
 * MIME type through Android's MimeTypeMap.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    public static String getExtensionFromUrl(String url) {
        // url must be non-null, since it is lower-cased before the empty check.
        String fileName = url.toLowerCase();
        if (!TextUtils.isEmpty(fileName)) {
            final int anchorIdx = fileName.lastIndexOf('#');
            if (anchorIdx > 0) {
                fileName = fileName.substring(0, anchorIdx);
            }
            final int queryIdx = fileName.lastIndexOf('?');
            if (queryIdx > 0) {
                fileName = fileName.substring(0, queryIdx);
            }
            final int slashIdx = fileName.lastIndexOf('/');
            if (slashIdx >= 0) {
                fileName = fileName.substring(slashIdx + 1);
            }
            if (fileName.isEmpty()){ return "";}
            final int dotIdx = fileName.lastIndexOf('.');
            // A name without a dot, such as "readme", yields an empty string.
            return dotIdx >= 0 ? fileName.substring(dotIdx + 1) : "";
        }
        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension2(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
