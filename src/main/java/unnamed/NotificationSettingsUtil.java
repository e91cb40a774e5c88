/*
 * Static helpers for notification permission: checking whether notifications are allowed overall
 * or for one channel, opening the system settings screen for this app, and collapsing the status
 * bar. isChannelEnabled builds on isNotificationEnabled. isNotificationEnabled picks a strategy by
 * API level: it assumes notifications are allowed below KitKat, queries AppOpsManager by
 * reflection up to API 23, and asks NotificationManagerCompat from API 24.
 * openNotificationSettings picks its intent by device model and API level, and falls back to the
 * app-details screen if starting that intent throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知权限相关工具类
 */
public class NotificationSettingsUtil {

    /**
     * Method and field names used by the reflective AppOps check, decoded once when the class
     * loads.
     */
    private static final String CHECK_OP_METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String OP_POST_NOTIFICATION = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * 折叠通知栏
     */
    public static void collapseStatusBar(Context context) {
        Object service = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the system service is unavailable it returns silently; any reflection or invocation
        // failure below is only printed.
        if (service == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));

            Method collapse;
            // A different method name is looked up on API 16 and below than on later versions.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            collapse.setAccessible(true);
            collapse.invoke(service);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道是否可用
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        boolean enable = isNotificationEnabled(context);
        // If notifications are off globally, the result is false before any channel is looked up.
        if (!enable) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationChannel channel = nm.getNotificationChannel(channelId);
            // A channel that does not exist counts as enabled, and only importance NONE disables
            // one; below API 26 no channel is checked, so the result is true whenever
            // notifications are allowed.
            if (channel == null) {
                return true;
            } else if ((channel.getImportance() == NotificationManager.IMPORTANCE_NONE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通知权限是否可用
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N)) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME, new Class[]{int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The op code is a static field, so the object passed to get is ignored; the
                // result is true only when the check returns MODE_ALLOWED.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        // Reached only when the reflective AppOps check throws, so an error there reports
        // notifications as disabled.
        return false;
    }

    public static boolean isSpecialModel() {
        // True only when Build.MODEL exactly equals the decoded constant.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }

    /**
     * 跳转系统设置界面
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context such as the application context start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The special model and devices at Lollipop or below get an action with a package Uri;
        // newer devices get an action plus package name and uid extras, split at API 26.
        if (isSpecialModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
        }
        try {
            context.startActivity(intent);

        } catch (Exception e) {
            // Falls back to the app-details settings intent; an exception thrown by this second
            // start is not caught here.
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

}
