// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.PlainAdViews;

public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new StandInAdManager();

    private static volatile TTAdConfig adConfig;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /**
     * In this stub, init only stores the config and ignores the context; the SDK's init uses the
     * context to set itself up.
     */
    public static void init(Context context, TTAdConfig config) {
        adConfig = config;
    }

    public static void start(final Callback callback) {
        final boolean initialised = adConfig != null;
        if (callback == null) {
            return;
        }
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                if (initialised) {
                    callback.success();
                } else {
                    callback.fail(4000, "TTAdSdk.init was not called");
                }
            }
        });
    }

    public static void updateAdConfig(TTAdConfig config) {
        TTAdConfig current = adConfig;
        if (current != null && config != null && config.data != null) {
            current.data = config.data;
        }
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
