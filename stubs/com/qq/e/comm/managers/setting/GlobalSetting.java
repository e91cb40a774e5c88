// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static volatile boolean agreePrivacyStrategy = true;
    private static volatile boolean enableCollectAppInstallStatus = true;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
