/*
 * Starts activities from a package's launch intent, a result request, a URL or an app-store link.
 * Any exception from starting is caught and turned into a boolean result. openUrl prefixes the URL
 * with a decoded string before parsing it. openAppStore falls back to openUrl when its first
 * intent cannot be started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IntentLauncher {

    public static void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean startLaunchApp(Context context, String packageName) {
        try {
            // Any exception from looking up or starting the launch intent yields false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static boolean startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        try {
            // Returns false instead of throwing when the intent cannot be started for a result.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static void openFormattedUrl(String token, String path, boolean isCancel, boolean isFilter, boolean isLiveSticker, boolean isPortrait, boolean isBeauty) {
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String.format(format, URLEncoder.encode(token, StringDecoder.decode(new byte[]{}, new byte[]{})), path, isCancel, isFilter, isLiveSticker, isPortrait, isBeauty);
        } catch (Exception e) {
        }
    }

    public static boolean openUrl(Context context, String url) {
        // A null context or an empty URL returns false before any intent is built.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The decoded prefix is joined to url without encoding, so url must already be valid
        // inside the resulting URI.
        Uri uri = Uri.parse(format + url);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentSafe(context, intent);
    }

    /**
     * Every launch path here ends in this catch, which logs any failure, such as no matching
     * activity, and returns false.
     */
    public static boolean startIntentSafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public static void release() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean openUriSafe(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Unlike openUrl, the string is parsed as given, with no prefix.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startIntentSafe(context, intent);
        }
        return false;
    }

    public static void openAppStore(Context context) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
        // When the first intent cannot be started, a fallback URL is opened through openUrl, which
        // adds its own prefix.
        if (!startIntentSafe(context, intent)) {
            openUrl(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
