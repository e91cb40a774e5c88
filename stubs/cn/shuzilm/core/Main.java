/*
 * Stand-in for the ShuMeng device id SDK (cn.shuzilm.core), which is not served.
 * Answers as a device without the service: it keeps the app id and settings it is given, and
 * every id request calls back with an empty id.
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Main {
    private static String appId;
    private static final Map<String, String> config = new HashMap<>();

    public static synchronized void init(Context context, String id) {
        appId = id;
    }

    public static synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }

    public static void getQueryID(Context context, String secret, String extra, int mode, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }
}
