/*
 * Opens a settings screen for the current app and picks the target by device manufacturer. Each
 * known manufacturer value maps to either an explicit component or an intent action. Any other
 * manufacturer gets an action plus a package data URI. After a launch, a toast is shown. On any
 * exception, the error is logged and a plain action intent is started instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class BrandSettingsOpener {

    public static void openBrandSettings(Context context) {
        Intent myIntent = new Intent();

        try {
            ComponentName componentName = null;

            // Starting an activity from a non-Activity context throws unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getManufacturer());

            // String.equals makes this an exact, case-sensitive match against Build.MANUFACTURER.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch sets only an action, so componentName stays null and the intent
                // resolves by action.
                myIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString parses a "package/class" string and returns null when the
                // string has no slash.
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                myIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The data URI pairs a scheme with this app's package name and has no fragment.
                myIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
            // setComponent(null) leaves the intent implicit in the branches that set only an
            // action.
            myIntent.setComponent(componentName);

            // If no activity matches, startActivity throws ActivityNotFoundException, which the
            // catch below handles.
            context.startActivity(myIntent);

            SafeToastUtils.showToastDefault(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // This second launch sits outside the try, so any exception from it reaches the
            // caller.
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }
}
