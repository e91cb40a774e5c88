// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {

    void onButtonClick(int which);
}
