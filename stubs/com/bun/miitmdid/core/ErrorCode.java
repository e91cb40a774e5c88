/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served.
 * Result codes of MdidSdkHelper.InitSdk for which the SDK gives no answer to its listener.
 * The manufacturer code is the one OaidManager reports for a maker without the id service.
 */
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
}
