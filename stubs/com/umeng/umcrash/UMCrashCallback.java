/*
 * Stand-in for UMeng UMCrash (com.umeng.umcrash), which is served but can't run on the JVM
 * (native crash SDK). Gives extra text to attach to a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
