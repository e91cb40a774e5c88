package com.talratra.guang.adcore.ad.loader.config;

import java.io.Serializable;

/**
 * Maps a product's ad id to the position id of the ad SDK.
 */
public class AdProdID2PosAdIDBean implements Serializable {

    /**
     * Public fields with no checks. Either stays null until assigned.
     */
    public String productID;
    public String positionId;
}
