// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm.pi;

public interface AdData {

    int getECPM();

    String getECPMLevel();
}
