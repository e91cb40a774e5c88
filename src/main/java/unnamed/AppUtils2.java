/*
 * Static helpers around PackageManager and Context that look up installed packages, versions,
 * labels and icons, build and start Intents, and find the current process name. Most lookups catch
 * any Exception, print it and return a fallback such as false, 0, an empty string or null instead
 * of throwing. Several start helpers go through startActivitySafely, which turns a failed start
 * into a false result. openOwnPackageUri and openPackageUri check resolveActivity first and try a
 * second Uri only when the first has no handler. The only shared state is the cached first-install
 * time, filled on the first successful lookup and reused afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具类
 * 提供应用启动、信息获取等功能
 *
 */
public class AppUtils2 {

    /**
     * 检查应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null argument gives false before PackageManager is touched; a package that is not
        // installed makes getPackageInfo throw, which also ends in false.
        if(context == null || packageName == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // Stays 0 when the lookup throws, for example for a package that is not installed.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                .getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName(Context context, String packageName) {
        // The empty string is the result only when the lookup throws; a package that declares no
        // version name can still yield null from the field.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                .getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        // loadIcon resolves the icon through this context's PackageManager; either argument being
        // null gives null.
        if(context != null && applicationInfo != null) {
            return applicationInfo.loadIcon(context.getPackageManager());
        }
        return null;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        // The empty string covers null arguments as well as a null label.
        String appName = "";
        if(context != null && applicationInfo != null) {
            CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
            if(label != null) {
                appName = label.toString();
            }
        }
        return appName;
    }

    /**
     * 根据包名获取应用名称
     */
    public static String getAppNameByPackage(Context context, String packageName) {
        // A null context and an unknown package both land in the catch and yield an empty string.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shared by the other start helpers so that a missing handler or a refused start becomes false
     * instead of an exception; the exception is only printed.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动应用
     */
    public static boolean launchApp(Context context, String packageName) {
        // Any exception from the lookup or from startActivity is printed and turned into false.
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 以本应用包名拼接 Uri 并启动，无法处理时改用备用 Uri
     */
    public static void openOwnPackageUri(Context context) {
        // The running app's own package name is appended to a prefix from StringDecoder to form
        // the first Uri.
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity checks that some activity handles this action and Uri before starting;
        // if none does, the same Intent is reused with a second Uri built from the same package
        // name.
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils2.startActivitySafely(context, intent);
        } else {
            Uri fallbackUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
            intent.setData(fallbackUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the second Uri has no handler either, nothing is started and nothing is reported.
            if(intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils2.startActivitySafely(context, intent);
            }
        }
    }

    /**
     * 安全地启动预设 action 的 Intent
     */
    public static void startActionSafely(Context context) {
        // Unlike startAction, a failed start here is swallowed by startActivitySafely.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivitySafely(context, intent);
    }

    /**
     * 打开URI
     */
    public static boolean openUri(Context context, String uriString) {
        // Only a null string is rejected up front; any other string is parsed and wrapped in an
        // Intent whose action comes from StringDecoder.
        if(uriString == null) {
            return false;
        }
        Uri uri = Uri.parse(uriString);
        if(uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 启动预设 action 的 Intent
     */
    public static void startAction(Context context) {
        // There is no try/catch here, so a missing handler or other start failure propagates to
        // the caller, unlike startActionSafely.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据包名获取应用图标
     */
    public static Drawable getAppIconByPackage(Context context, String packageName) {
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch below; both
        // paths map to null.
        if(context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError error) {
            return null;
        }
    }

    /**
     * 获取应用图标资源ID
     */
    public static int getAppIconResId(Context context, String packageName) {
        if(context == null || packageName == null) {
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // The id refers to the target package's resources, not this app's; 0 is returned both
            // for a failed lookup and for a package with no icon set.
            return appInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取应用程序图标(另一种方式)
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if(context == null || componentName == null) {
            return null;
        }
        try {
            // Returns the icon of one specific activity component, which can differ from the
            // application icon.
            return context.getPackageManager().getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError error) {
            return null;
        }
    }

    /**
     * 根据包名获取启动Intent
     */
    public static Intent getLaunchIntent(String componentName, Context context) {
        // The first argument is used as a package name; a null argument gives null, and
        // getLaunchIntentForPackage also returns null for a package without a launcher activity.
        if(componentName != null && context != null) {
            return context.getPackageManager().getLaunchIntentForPackage(componentName);
        }
        return null;
    }

    /**
     * 检查组件是否可用
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        if(context == null || componentName == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // An explicit Intent holding only the component; a non-empty result from
            // queryIntentActivities is taken as availability.
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            if(resolveInfos != null && !resolveInfos.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取非系统应用包名列表
     */
    public static List<String> getNonSystemPackages(Context context) {
        // A null context gives null rather than an empty list.
        if(context == null) {
            return null;
        }
        // Lists each package visible to this app and keeps those whose flags lack FLAG_SYSTEM, for
        // example flags 0x1 is dropped and flags 0x0 is kept.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList();
        for (PackageInfo pkgInfo : packageInfos) {
            if((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(pkgInfo.packageName);
            }
        }
        return packageNames;
    }

    /**
     * 以指定包名拼接 Uri 并启动，无法处理时改用备用 Uri
     */
    public static void openPackageUri(Context context, String packageName) {
        // Same two-step resolve as openOwnPackageUri, but built from the given package name
        // instead of this app's.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils2.startActivitySafely(context, intent);
        } else {
            Uri fallbackUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
            intent.setData(fallbackUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils2.startActivitySafely(context, intent);
            }
        }
    }

    /**
     * 检查预设 Uri 是否有可处理的 Activity
     */
    public static boolean isUriHandlerAvailable(Context context) {
        // Only checks resolution; nothing is started.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 获取外部存储路径
     */
    public static String getExternalStoragePath() {
        // The storage state is compared case-insensitively with a string from StringDecoder; on a
        // mismatch the result is null.
        if(Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 启动携带文件的 Intent
     */
    public static boolean startFileIntent(Context context, File file) {
        Intent intent = AppUtils2.getFileIntent(context, file);
        // The application context is used for the start, which works because getFileIntent always
        // sets FLAG_ACTIVITY_NEW_TASK.
        return AppUtils2.startActivitySafely(context.getApplicationContext(), intent);
    }

    /**
     * 构建携带文件 Uri 的 Intent
     */
    public static Intent getFileIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the FileProvider content Uri
        // set below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When context is null or the file is missing or a directory, the Intent is returned
        // without data; file itself must not be null.
        if(context != null && file.exists() && file.isFile()) {
            Uri uri;
            if((context.getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24)) {
                // The authority is the package name plus a suffix from StringDecoder, and it must
                // match a FileProvider authority declared by the app.
                uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    /**
     * 0 means not yet fetched; a failed lookup leaves it 0, so the next call queries
     * PackageManager again.
     */
    private static long cachedFirstInstallTime = 0;
    /**
     * 获取首次安装时间
     * @param context 上下文对象
     * @return 首次安装时间戳
     */
    public static long getFirstInstallTime(Context context) {
        if (cachedFirstInstallTime != 0) {
            return cachedFirstInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastUpdateTime);
            // Only a successful lookup is cached; lastUpdateTime is read just for the debug log.
            cachedFirstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedFirstInstallTime;
    }

    /**
     * 检查权限
     * @param context 上下文对象
     * 已授予时启动对应页面，否则在 Activity 中请求权限
     */
    public static void checkAndRequestPermission(Context context) {
        // 检查是否已授予权限
        boolean hasPermission = ContextCompat.checkSelfPermission(
            context,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        ) == PackageManager.PERMISSION_GRANTED;
        // When granted, an Intent with an action from StringDecoder is started; otherwise the
        // permission is requested only if context is an Activity, and any other context does
        // nothing.
        if(hasPermission) {
            // 已获得权限，启动对应页面
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 请求权限
            if (context instanceof Activity) {
                // The result reaches that Activity's onRequestPermissionsResult with request code
                // 1001.
                ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})},
                    1001
                );
            }
        }
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Sources are tried in order and the first non-empty name is returned.
        String processName = null;

        // 方式1: 通过 Application.getProcessName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName is available only from API 28.
            processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) return processName;
        }

        // 方式2: 读取以 pid 拼接路径的文件
        try {
            // Reads the first line of a file whose path joins two StringDecoder strings around the
            // current pid; an empty file makes readLine return null, the trim throws, and the
            // catch falls through to the next source.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 方式3: 通过 ActivityManager (备用)
        int pid = android.os.Process.myPid();
        // The service name comes from StringDecoder, and the cast requires that service to be an
        // ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService(
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) return process.processName;
            }
            // When the process list exists but has no entry for this pid, null is returned and
            // reflection is not tried; reflection runs only when the list itself is null.
            return null;
        }

        // 方式4: 反射方案 (最终备用)
        return getProcessNameByReflection();
    }

    /**
     * 通过反射获取进程名 (备用方案)
     */
    public static String getProcessNameByReflection() {
        try {
            // Class and method names come from StringDecoder; the class is loaded without running
            // its static initialiser, through the loader of Application.
            Class<?> targetClass = Class.forName(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false,
                Application.class.getClassLoader()
            );
            Method method = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            // invoke(null) needs a static, no-argument method; any Throwable, Errors included, is
            // swallowed and the result is null.
            Object name = method.invoke(null);
            if (name instanceof String) {
                return (String) name;
            }
        } catch (Throwable e) {
            // 忽略异常，返回null
        }

        return null;
    }
}
