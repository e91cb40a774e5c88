/*
 * Holds one position's strategy, as the server sends it, in plain mutable fields with getters and
 * setters, plus a nested PositionConfigItem for each ad unit in the waterfall and bidding lists.
 * Setters store what they are given and getters return the same references, so a caller that edits
 * a returned list edits this bean. isEmpty checks both lists together, and each item builds the
 * key under which its daily shows are counted. AdLoader's constructor reads an item's unit id,
 * network, position type, priority and prices to set up a loader.
 */
package com.talratra.guang.adcore.ad.data;

import java.io.Serializable;
import unnamed.StringDecoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * The strategy of one ad position as the config server sends it: the waterfall list ({@code adConfig}),
 * the bidding list ({@code bidConfigs}), the ids and flags of the strategy.
 */
public class PositionConfigBean implements Serializable {

    /**
     * The bean declares no constructor, so a new one starts with every reference null, every int
     * 0, every double 0.0 and every boolean false until a setter or a deserializer fills it in.
     */
    private String vAdPosId;
    private String vadPosName;
    private String cpAdPosId;
    private String adPosName;
    private String adPoolId;
    private String adPoolName;
    /**
     * An int, so a missing value reads as 0, not null; callers cannot tell an unset type from a
     * real 0.
     */
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Either list may be null or empty, and isEmpty treats the two cases alike. Both lists are
     * declared as ArrayList, which is Serializable, so default Java serialization of the bean also
     * carries the lists and their PositionConfigItem entries, which are Serializable too.
     */
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;
    /**
     * Many ids and names here also appear on each PositionConfigItem. The bean and its items hold
     * separate copies, and nothing in this class keeps them in step.
     */
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String autoStrategyId;
    private int autoStrategyType;
    private int bidStrategyType;
    /**
     * These four flags are independent of each other and of the lists; nothing here checks, for
     * example, that bidConfigs is non-empty when a flag is true.
     */
    private boolean bidStrategy;
    private boolean autoStrategy;
    private boolean algStrategy;
    private boolean usePreStg;
    private String predictId;
    /**
     * The values are boxed, so a key can map to null, and reading that value into a double throws
     * NullPointerException. The field is typed only as Map, so default serialization succeeds only
     * if the concrete map stored here is itself Serializable.
     */
    private Map<String, Double> predictEcpmMap;
    /**
     * ecpmLimit is an int while bidEcpmLimit is a double. Comparing the int against a fractional
     * eCPM widens it: a limit of 10 compared with 10.5 is 10.0 < 10.5.
     */
    private int ecpmLimit;
    private double bidEcpmLimit;
    private int showLimit;
    private String limitStg;
    private String limitAdId;
    private String limitPlatform;
    private int fillAdTargetNum;
    private int muted;
    /**
     * Like the other booleans, these read false until set, so a bean built without them behaves as
     * if every option were off.
     */
    private boolean enableCache;
    private boolean configFromCache;
    private boolean localCacheConfig;
    private String useLocalStgReason;
    private boolean cacheNotEmptyAutoBidding;
    private boolean cacheEmptyAutoPush;
    private String ip;

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    /**
     * Returns the stored list itself, or null. Adding or removing units through it changes this
     * bean and what isEmpty reports.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to its list show up
     * here.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public String getPredictId() {
        return predictId;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    /**
     * Returns the stored map, or null; it is not copied.
     */
    public Map<String, Double> getPredictEcpmMap() {
        return predictEcpmMap;
    }

    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public void setBidEcpmLimit(double bidEcpmLimit) {
        this.bidEcpmLimit = bidEcpmLimit;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public String getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(String limitAdId) {
        this.limitAdId = limitAdId;
    }

    public String getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(String limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /** No ad unit in either list. */
    public boolean isEmpty() {
        // True when both lists are null or empty. For example, a null adConfig with an empty
        // bidConfigs gives true; one waterfall unit and a null bidConfigs gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad unit of one network in the position's list. */
    public static class PositionConfigItem implements Serializable {

    /**
     * The unit's network. AdLoader copies it into adSourceKey and sourceName, appends it to its
     * log tag, and it forms the first part of getRecordShowCountKey.
     */
    private String adPlatform;
        /**
         * The unit id. AdLoader copies it into every one of its unit-id fields (codeId,
         * placementId, slotId, adId and the rest), and it forms the last part of the show-count
         * key.
         */
        private String adId;
        /**
         * Read through AdLoader.getAdType, which returns 0 for a loader that has no item.
         */
        private int adType;
        /**
         * Selects the view NativeAdStyleFactory builds when AdLoader draws this unit's native ad,
         * both in a container and as a popup.
         */
        private int adStyle;
        /**
         * Copied into a loader's positionType when the loader is built; changing it later does not
         * reach existing loaders.
         */
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * Becomes the loader's priority field when the loader is built.
         */
        private int priorityS;
        /**
         * Used as the loader's price only when thirdEcpm is null and this value is above 0.
         * Example: thirdEcpm null with ecpmPrice 12.5 gives a price of 12.5; thirdEcpm null with
         * ecpmPrice 0 leaves the price null.
         */
        private double ecpmPrice;
        /**
         * Boxed, so null means unset. A non-null value wins over ecpmPrice even if lower:
         * thirdEcpm 8.0 with ecpmPrice 12.5 gives a loader price of 8.0.
         */
        private Double thirdEcpm;
        private int maxShowCount;
        private boolean useIcon;
        /**
         * The item keeps its own copies of these position-level ids and names. They can differ
         * from the enclosing bean's copies, because nothing here copies one set into the other.
         */
        private String vAdPosId;
        private String vadPosName;
        private String adProductID;
        private String adPositionID;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        /**
         * An int, like the bean's ecpmLimit; it reads 0 when not set.
         */
        private int ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        /**
         * Returns 0.0 when unset, while getThirdEcpm returns null; AdLoader tests thirdEcpm for
         * null before it looks at this value.
         */
        public double getEcpmPrice() {
            return ecpmPrice;
        }

        public void setEcpmPrice(double ecpmPrice) {
            this.ecpmPrice = ecpmPrice;
        }

        /**
         * Null when the server sent no value, so unboxing this without a check throws
         * NullPointerException.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAutoStrategyType() {
            return autoStrategyType;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public int getBidStrategyType() {
            return bidStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        /** Key under which the shows of this unit are counted per day. */
        public String getRecordShowCountKey() {
            // The platform, a separator and the unit id. A null part appears as the text "null",
            // and two items with the same platform and id share one key and so one show count.
            // AdLoader.show passes this key to AdFrequencyCounter.recordEvent.
            return adPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        }
    }
}
