/*
 * Stand-in for UMeng UMCrash (com.umeng.umcrash), which is served but can't run on the JVM
 * (native crash SDK). It catches nothing; it records what it is told, readable back.
 */
package com.umeng.umcrash;

public class UMCrash {
    private static String appVersion;
    private static String appSubVersion;
    private static String appBuildId;
    private static UMCrashCallback crashCallback;

    public static synchronized void setAppVersion(String version, String subVersion, String buildId) {
        appVersion = version;
        appSubVersion = subVersion;
        appBuildId = buildId;
    }

    public static synchronized void registerUMCrashCallback(UMCrashCallback callback) {
        crashCallback = callback;
    }

    public static synchronized String getAppVersion() {
        return appVersion;
    }

    public static synchronized String getAppSubVersion() {
        return appSubVersion;
    }

    public static synchronized String getAppBuildId() {
        return appBuildId;
    }

    public static synchronized UMCrashCallback getUMCrashCallback() {
        return crashCallback;
    }
}
