package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJumpHelper {

    private static Method prim;
    private static Method secondary;

    // Optional handlers resolved by reflection; a missing one stays null.
    static {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            prim = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            secondary = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    public static void putOptStringExtra(Intent intent, JSONObject jsonObject) {
        if (intent != null && jsonObject != null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static void handleJsonAction(Context context, String actionJson) {
        try {
            JSONObject jObj = new JSONObject(actionJson);
            JSONObject jObjH = jObj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (jObjH != null) {
                String customTag = jObjH.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(customTag)) {
                    AdSdkManager.setCustomTag(customTag);
                }
                String pendingEvent = jObjH.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventTracker2.setPendingExtra(pendingEvent);
                boolean needBackMain = jObjH.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                if (needBackMain) {
                    if (AdSdkManager.getConfig() != null && AdSdkManager.getConfig().getLaunchActivityClass() != null) {
                        Intent intent = new Intent(context, AdSdkManager.getConfig().getLaunchActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
        boolean success = false;
        try {
            if (prim != null) {
                Object ret = prim.invoke(null, context, actionJson);
                success = (Boolean) ret;
            }
        } catch (Exception e) {
        }
        if (!success) {
            try {
                if (secondary != null) {
                    Object ret = secondary.invoke(null, context, actionJson);
                    success = (Boolean) ret;
                }
            } catch (Exception e) {
            }
        }
        if (!success) {
            ValidatorChainHolder.isAllowed(context, actionJson);
        }
    }

    public static String buildJsonPayload(String action, String detail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(detail));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static void putStringExtras(Intent intent, String activityName, String ext) {
        if (intent != null && !TextUtils.isEmpty(activityName)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activityName);
            if (!TextUtils.isEmpty(ext)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
            }
        }
    }
}
