/*
 * Joins the SIM operator name with the app version and either the user name or an encrypted device
 * id, places the result between fixed decoded text to form a URL, and passes it with the context
 * to AdJumpHelper.handleJsonAction. Methods that need app data read AppService from
 * ComponentRegistry on every call, and the class keeps no state of its own. sendPreferredInfo and
 * sendCustomInfo replace the whole joined text with a value from AppService when that value is not
 * empty. openAppSettings instead opens the system details screen for this app.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppLauncher {

    public static void sendFeedback(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        String userName = appService.getUserName();
        // With operator X, version 2.1 and user bob, the payload is X, a separator, 2.1, a second
        // separator, then bob; a null from any getter is joined as the text null by string
        // concatenation.
        String payload = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + userName;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + payload + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The context is needed here because the action is handled by AdJumpHelper, not by this
        // class.
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendAppInfo(Context context) {
        // Carries only the operator name and a fixed suffix, with no version or user data.
        String payload = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + payload + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendVersion(Context context) {
        // The operator name sits directly between the two fixed parts, with no separate payload.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendDeviceInfo(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        String userName = appService.getUserName();
        // Same steps as sendFeedback.
        String payload = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + userName;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + payload + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void openAppSettings() {
        // Takes no context, because the library resolves its own application context to open this
        // app's details page.
        AppUtils.launchAppDetailsSettings();
    }

    public static void sendUserInfo(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        String userName = appService.getUserName();
        // Same steps as sendFeedback.
        String payload = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + userName;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + payload + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendDeviceIdInfo(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        // Stays empty when AppService has no device id, so the payload then ends with the second
        // separator.
        String deviceId = "";
        // TextUtils.isEmpty is true for both null and empty text, so encrypt is only called with a
        // non-empty id.
        if (!TextUtils.isEmpty(appService.getDeviceId())) {
            try {
                deviceId = StringCipher.encrypt(appService.getDeviceId());
            } catch (Exception e) {
                // Any encryption failure is rethrown unchecked, so the caller gets a
                // RuntimeException and no URL is sent.
                throw new RuntimeException(e);
            }
        }
        String payload = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + payload + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendPreferredInfo(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        String userName = appService.getUserName();
        String preferredInfo = appService.getPreferredName();
        String fallback = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + userName;
        // A non-empty preferred name replaces the whole operator, version and user text, not just
        // the user name.
        String info = TextUtils.isEmpty(preferredInfo) ? fallback : preferredInfo;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + info + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }

    public static void sendCustomInfo(Context context) {
        final AppService appService = ComponentRegistry.getInstance(AppService.class);
        String appVersion = appService.getVersionName();
        String userName = appService.getUserName();
        String customInfo = appService.getCustomValue();
        String fallback = DeviceInfoUtils.getSimOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + userName;
        // Same choice as in sendPreferredInfo, using the custom value instead.
        String info = TextUtils.isEmpty(customInfo) ? fallback : customInfo;
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + info + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdJumpHelper.handleJsonAction(context, url);
    }
}
