// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

/**
 * Test hook of the CSJ stand-in: by default every load succeeds with a plain ad; after
 * {@link #failNextLoads(int, String)} every load fails with that code and message until {@link #reset()}.
 */
public final class StandIn {

    private static boolean failing;
    private static int failCode;
    private static String failMessage;

    private StandIn() {
    }

    public static synchronized void failNextLoads(int code, String msg) {
        failing = true;
        failCode = code;
        failMessage = msg;
    }

    public static synchronized void reset() {
        failing = false;
        failCode = 0;
        failMessage = null;
    }

    /** The error the next load must report, or null when it succeeds. */
    static synchronized CSJAdError loadError() {
        return failing ? new CSJAdError(failCode, failMessage) : null;
    }
}
