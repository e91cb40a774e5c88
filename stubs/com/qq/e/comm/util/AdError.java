// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm.util;

/** An error the stand-in SDK reports: a code and a message. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
