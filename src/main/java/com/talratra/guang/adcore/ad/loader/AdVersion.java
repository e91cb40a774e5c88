package com.talratra.guang.adcore.ad.loader;

import unnamed.StringDecoder;

/**
 * The ad networks the SDK knows, each with the version code and name of the network SDK it needs
 * (read by {@code AdVersionRegistry}; a registered source reports the version it brings in
 * {@code AdClassInfo.position}/{@code name}).
 */
public enum AdVersion {
    /**
     * Each constant passes the version code first and the version name second. Both are fixed when
     * the enum class loads and never change afterwards.
     */
    CSJ(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    GDT(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    KuaiShou(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    MOBVISTA(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    BAIDU(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    Sigmob(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    Vloveplay(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    MUSTANG(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    CSJMediation(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    TopOn(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    Bingomobi(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    OPPO(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    VIVO(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    TANX(0, StringDecoder.decode(new byte[]{}, new byte[]{})),
    ZJ(0, StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Final and set only by the constructor, so getTargetCode and getTargetName always return the
     * values given in the constant list.
     */
    private final int targetCode;
    private final String targetName;

    AdVersion(int targetCode, String targetName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
