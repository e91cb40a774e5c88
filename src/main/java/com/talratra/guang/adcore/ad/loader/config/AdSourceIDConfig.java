package com.talratra.guang.adcore.ad.loader.config;

import java.io.Serializable;

/**
 * The app ids and keys of one ad network, as the config server sends them.
 */
public class AdSourceIDConfig implements Serializable {

    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    /**
     * Boxed, so it stays null when no bid type is given, unlike an int.
     */
    public Integer bidType;

    @Override
    public String toString() {
        // Joins all five fields with single spaces. Unset fields print as "null".
        return platform + " " + appId + " " + appKey + " " + appSecret + " " + bidType;
    }
}
