package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * The high-eCPM pools the config server announces: the pools whose strategy came back ({@code poolConfigs}),
 * the pools whose strategy failed ({@code errorPoolConfigs}), and the same two lists for the bottom pool.
 */
public class HighEcpmPositionConfigBean implements Serializable {

    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    /**
     * The bottom-pool lists use BottomAdPoolConfig's item types. Their success check is their own,
     * and they carry minCacheAdCount rather than this class's timing fields.
     */
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** The strategy of one high-eCPM pool, with its preload timing. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** Longest delay (seconds) between two preloads. */
        public int maxDuration;
        /** Shortest delay (seconds) between two preloads. */
        public int minDuration;
        /** Loaded ads the pool keeps at least. */
        public int minCacheCount;
        /** Steps from the shortest to the longest delay. */
        public int stepCount;
        /** Why the strategy of the pool could not be had. */
        public String errorMsg;
        /** Lowest eCPM an ad of the pool may bid. */
        public Double bidLimitEcpm;

        public boolean isSuccess() {
            // Only the base class goes by errorMsg. The two subclasses below fix the answer.
            return errorMsg == null;
        }
    }

    /** A pool whose strategy came back. */
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            // Always true, even when errorMsg is set.
            return true;
        }
    }

    /** A pool whose strategy failed; {@code errorMsg} says why. */
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            // Always false, even when errorMsg is null.
            return false;
        }
    }
}
