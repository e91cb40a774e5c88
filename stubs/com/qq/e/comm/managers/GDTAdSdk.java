// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.StandIn;

import java.util.Map;
import java.util.UUID;

public class GDTAdSdk {

    private static final IGDTAdManager MANAGER = new IGDTAdManager() {

        private final String buyerId = UUID.randomUUID().toString();

        @Override
        public String getBuyerId(Map<String, Object> params) {
            return buyerId;
        }

        /** The stand-in downloads no apps, so there is none to open or install: no dialog (0). */
        @Override
        public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
            return 0;
        }
    };

    public static void init(Context context, String appId) {
        StandIn.appId = appId;
        StandIn.initialized = true;
        StandIn.watchActivities(context);
    }

    public static IGDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
