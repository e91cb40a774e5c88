// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

import java.util.Map;

public interface IGDTAdManager {

    String getBuyerId(Map<String, Object> params);

    int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener);
}
