package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * The bottom (fallback) ad pools: the pools whose strategy came back and those whose strategy failed.
 */
public class BottomAdPoolConfig implements Serializable {

    /**
     * Either list may be null. A pool's success is decided by the list it is in, not by its
     * errorMsg.
     */
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** The strategy of one bottom pool. */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        /** Why the strategy of the pool could not be had. */
        public String errorMsg;

        /**
         * The base rule: no error message means success.
         */
        public boolean isSuccess() {
            return errorMsg == null;
        }
    }

    /** A pool whose strategy came back; it keeps at least {@code minCacheAdCount} loaded ads. */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        /**
         * 0 when the strategy did not give a count.
         */
        public int minCacheAdCount;

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    /** A pool whose strategy failed. */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
