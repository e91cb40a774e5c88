/*
 * Gathers memory statistics for the current process and clears an input method manager field
 * through reflection. The constructor resolves a system service, this process's pid and a
 * reflected method once; getMemoryReport uses them to build a text report that also adds Runtime
 * and native heap figures. clearInputMethodManager is static and independent of that state.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 获取内存信息类
 *
 */
public class MemoryMonitor {
    /**
     * These fields stay null if the constructor fails, and then getMemoryReport returns null.
     */
    private ActivityManager mActivityManager = null;
    /** 进程id */
    private int[] pids = null;
    /**
     * Resolved once by reflection; it takes an int array of pids and returns one memory info per
     * pid.
     */
    private Method mGetProcessMemoryInfoMethod = null;

    public MemoryMonitor(Context context) {
        try {
            mActivityManager = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            pids = new int[] { android.os.Process.myPid() };
            // Any failure here is swallowed, leaving the monitor usable but without memory info.
            mGetProcessMemoryInfoMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception e) {
        }
    }

    private Debug.MemoryInfo getMemoryInfo() {
        try {
            if (mGetProcessMemoryInfoMethod != null) {
                // The pid array is wrapped in an Object array so it is passed as the one argument
                // rather than spread as varargs; index 0 is this process, the only pid queried.
                Debug.MemoryInfo[] memInfo = (Debug.MemoryInfo[]) mGetProcessMemoryInfoMethod.invoke(mActivityManager, new Object[] { pids });
                return memInfo[0];
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 通过反射调用输入法管理器的方法并清空其字段，最多尝试 4 次
     *
     * @param context the activity
     */
    public static void clearInputMethodManager(Activity context) {
        if (context == null) {
            return;
        }
        // The counter is pre-incremented, so the body runs for values 1 through 4 and the loop
        // ends at 5, giving four attempts.
        int comeTime = 0;
        while (++comeTime != 5) {
            try {
                InputMethodManager imm = (InputMethodManager) context.
                        getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (imm == null) {
                    // A null manager starts the next attempt at once and still uses one of the
                    // four.
                    continue;
                }

                Method tokenMethod = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class);
                if (tokenMethod != null) {
                    // The call receives the decor view's window token of the given activity.
                    tokenMethod.invoke(imm, context.getWindow().getDecorView()
                            .getWindowToken());
                }

                // 通过反射把该字段置空
                Field targetField = InputMethodManager.class
                        .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (targetField != null) {
                    targetField.setAccessible(true);
                    targetField.set(imm, null);
                    // Success ends the loop; any exception above is swallowed and the next attempt
                    // runs.
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取内存详情
     */
    public String getMemoryReport() {
        String memReport = null;

        Debug.MemoryInfo memInfo = getMemoryInfo();
        if (memInfo != null) {
            memReport = StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.dalvikPss + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.dalvikSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.dalvikPrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativePss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativeSharedDirty
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativePrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.otherPss
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.otherSharedDirty + StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.otherPrivateDirty + StringDecoder.decode(new byte[]{}, new byte[]{});
            // Runtime figures are in bytes; dividing twice by 1024.0f gives megabytes, e.g.
            // 8388608 bytes becomes 8.0, while free memory below is divided once and shown in
            // kilobytes.
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            memReport += StringDecoder.decode(new byte[]{}, new byte[]{}) + (totalMemory / 1024.0f / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            memReport += StringDecoder.decode(new byte[]{}, new byte[]{}) + ((totalMemory - freeMemory) / 1024.0f / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            memReport += StringDecoder.decode(new byte[]{}, new byte[]{}) + (freeMemory / 1024.0f) + StringDecoder.decode(new byte[]{}, new byte[]{});
            // Shifting right by 10 divides by 1024 to give kilobytes, e.g. 2097152 bytes becomes
            // 2048.
            long nativeTotal = Debug.getNativeHeapSize() >> 10;
            long nativeAlloc = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeFree = Debug.getNativeHeapFreeSize() >> 10;
            memReport += StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeTotal + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeAlloc
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeFree + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Null when memory info could not be obtained.
        return memReport;
    }
}
