/*
 * Wraps the Bugly CrashReport API. initCrashReport builds a UserStrategy from the caller's device,
 * channel and version values and limits uploading to the process whose name matches the package.
 * It routes each crash callback to the caller's CrashExtraCallback, then starts reporting with a
 * key read from manifest meta-data. readProcessName feeds the main-process check, and the other
 * static helpers post a caught exception or fire the library's test crashes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashReporter {


    /**
     * Returns extra key-value pairs to attach to a crash report; it receives the four values of
     * the library's crash callback in the same order.
     */
    public interface CrashExtraCallback {
        Map<String, String> buildExtraInfo(int crashType, String crashReason, String crashStack, String crashExtra);
    }



    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }


    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }


    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }


    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void initCrashReport(
            Context context,
            String channel,
            String deviceId,
            String deviceModel,
            String versionName,
            String versionCode,
            boolean isDebug,
            CrashExtraCallback extraCallback) {
        // Any failure here, including a missing package or meta-data, is printed and swallowed, so
        // the app keeps running with crash reporting not started.
        try {

            String packageName = context.getPackageName();
            String processName = readProcessName(android.os.Process.myPid());

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // A null name, which readProcessName returns when the process file cannot be read,
            // counts as the main process, so uploads stay enabled.
            boolean isMainProcess = processName == null || processName.equals(packageName); // 是否为主进程
            strategy.setUploadProcess(isMainProcess);
            strategy.setDeviceID(deviceId);
            strategy.setDeviceModel(deviceModel);
            strategy.setAppChannel(channel);
            // The version label is a format string filled with versionName first and versionCode
            // second.
            String appVersion = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName, versionCode);
            strategy.setAppVersion(appVersion);
            strategy.setAppPackageName(packageName);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    // Forwards the callback's arguments by position; the method is synchronized on
                    // this anonymous instance, so overlapping crash callbacks run one at a time.
                    return extraCallback.buildExtraInfo(crashType, errorType, errorMessage, errorStack);
                }
            });

            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, info.metaData is null and the resulting
            // exception lands in the catch below, skipping initialization.
            CrashReport.initCrashReport(context, info.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), isDebug, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Yields null when no PackageInfo is returned but an empty string when the package is
            // not found, so callers must treat both as unknown.
            return pInfo == null ? null : pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }



    /**
     * Reads the first line of a per-pid file whose path is built from decoded text around the pid,
     * trimming it when non-empty; an empty file or any failure gives null.
     */
    public static String readProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{}) + pid + StringDecoder.decode(new byte[]{}, new byte[]{})));
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        } finally {
            // Closing happens in finally, so the reader is released on both the return path and
            // the failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
