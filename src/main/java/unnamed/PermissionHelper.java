/*
 * Opens the system screen for this app's notification settings and reports whether its
 * notifications are enabled. The intent actions, extra keys, URI schemes, service name, reflected
 * member names and model string all come from StringDecoder at run time. Both methods branch on
 * Build values, and the check reflects on AppOpsManager for API 19 to 23.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检测通知权限工具类
 */
public class PermissionHelper {

    /**
     * Method invoked reflectively with (int, int, String) in areNotificationsEnabled2.
     */
    private static final String METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Static int field whose value becomes that method's first argument.
     */
    private static final String FIELD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 是否是特定机型
     *
     * @return true：是
     */
    public static boolean isTargetModel() {
        String model = StringDecoder.decode(new byte[]{}, new byte[]{});
        return model.equals(Build.MODEL);
    }

    /**
     * 跳转到应用的通知设置页
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check runs before the API checks, so the matching model takes this branch at
        // any level; otherwise API 26 and up takes the second branch, 22 to 25 the third, and 21
        // or lower the last.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            //android 5.1-7.1
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    @SuppressLint({"NewApi"})
    public static boolean areNotificationsEnabled2(Context context) {
        int versionCode = Build.VERSION.SDK_INT;
        // Below API 19 notifications are assumed enabled, API 24 and up asks
        // NotificationManagerCompat, and 19 to 23 use reflection.
        if (versionCode >= 19) {
            if (versionCode >= 24) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } else {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                try {
                    Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method method = appOpsClass.getMethod(METHOD_NAME, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    Field field = appOpsClass.getDeclaredField(FIELD_NAME);
                    // The field is static, so the object passed to get is ignored.
                    int value = (Integer) field.get(Integer.class);
                    // True only when the call returns 0; any reflection or invocation failure is
                    // printed and reported as disabled.
                    return (Integer) method.invoke(appOps, new Object[]{value, uid, pkg}) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            return true;
        }
    }

}
