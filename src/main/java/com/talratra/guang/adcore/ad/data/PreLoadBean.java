package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * The positions to preload after start, as the config server lists them, and how many load at once.
 */
public class PreLoadBean implements Serializable {

    /**
     * 0 when the field is absent. positionList may be null.
     */
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    /** One position to preload. */
    public static class AdConfigBean implements Serializable {
        public String adPosId;
        public String vAdPosId;
    }
}
