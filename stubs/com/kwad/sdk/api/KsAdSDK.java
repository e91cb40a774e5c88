// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new StandInLoadManager();

    private static volatile SdkConfig sdkConfig;
    private static volatile boolean personalRecommend = true;

    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        sdkConfig = config;
        return true;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    /** The load manager, or null while the SDK is not initialised. */
    public static KsLoadManager getLoadManager() {
        return sdkConfig != null ? LOAD_MANAGER : null;
    }
}
