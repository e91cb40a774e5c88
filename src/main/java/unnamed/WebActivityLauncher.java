/*
 * Treats a jump action's JSON data as a request to open a web address: when its nested object
 * carries a non-empty address, that address is opened through an ACTION_VIEW intent and the action
 * counts as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Handles a jump action that carries a web address: opens the address in a web view activity.
 */
public class WebActivityLauncher extends BaseUrlInterceptor {

    @Override
    public boolean shouldHandle(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing nested object or an empty address returns false, leaving the action
            // unhandled.
            JSONObject detail = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (detail == null) {
                return false;
            }
            String url = detail.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context need not be an activity, and starting an activity from a non-activity
            // context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
