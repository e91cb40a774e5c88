// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

/** The app details of an app-download ad (the stand-in's plain ads are no app ads, so none is given out). */
public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
