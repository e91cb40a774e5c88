// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    private static volatile boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
