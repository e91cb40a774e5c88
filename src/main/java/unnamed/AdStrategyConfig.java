/*
 * Holds an advertising strategy configuration that fastjson fills from JSON. Each annotated field
 * is bound to the key named in its @JSONField, and each unannotated field is bound by its own
 * name. The top-level object nests the static classes below: pool lists, per-type expiry settings,
 * request-frequency settings, an eCPM threshold and per-position impression limits. Two types
 * carry logic: PositionTypeLimit parses two JSON-string fields into objects on first access and
 * caches them, and PositionAdTypeConfig has a defaults factory. Every other type is a plain
 * public-field holder.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdStrategyConfig {
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DISABLED = 0;

    /**
     * A primitive int, so a payload that lacks this key leaves it at 0, the same value as
     * STATUS_DISABLED.
     */
    @JSONField(name = "uploadMarkStatus")
    public int uploadMarkStatus;

    // 上传频率
    @JSONField(name = "uploadRate")
    public Integer uploadRate;

    @JSONField(name = "uploadMissPosition")
    public List<String> uploadMissPosition;

    public CountStats uploadCounts;

    /**
     * The explicit name keeps the "is" prefix, so the payload key must be "isUserMustang".
     */
    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * Unannotated, so it is bound by its own name, and it is 0 when the key is absent.
     */
    public int reserved;

    /**
     * Null when the payload omits this object; the same holds for the other nested-object and list
     * fields.
     */
    @JSONField(name = "adReqFreqConfigDto")
    public AdReqFreqConfig adReqFreqConfigDto;

    @JSONField(name = "riskShowEcpm")
    public RiskEcpmConfig riskShowEcpm;

    // 平台广告类型过期设置
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> positionAdTypeConfigs;

    @JSONField(name = "wiPrice")
    public String wiPrice;

    @JSONField(name = "faPrice")
    public String faPrice;

    // 竞价缓存有效时间
    @JSONField(name = "bidCacheTime")
    public int bidCacheTime;


    // 竞价缓存上限
    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;

    @JSONField(name = "filterEventList")
    public List<String> filterEventList;

    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    // 高优配置列表
    @JSONField(name = "highPoolConfigList")
    public List<PoolConfig> highPoolConfigList;


    // 底池配置列表
    @JSONField(name = "basePoolConfigList")
    public List<PoolConfig> basePoolConfigList;

    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "ksMediaId")
    public String ksMediaId;

    @JSONField(name = "projectId")
    public String projectId;

    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    /**
     * Ecpm 阈值配置
     */
    public static class RiskEcpmConfig {
        @JSONField(name = "riskEcpm")
        public double riskEcpm;
    }


    /**
     * 广告池配置
     */
    public static class PoolConfig {
        @JSONField(name = "adType")
        public int adType;

        /**
         * The JSON key is the singular "positionId", but its value is read as a list of strings.
         */
        @JSONField(name = "positionId")
        public List<String> positionIds;

        @JSONField(name = "poolId")
        public String poolId;
    }


    @Deprecated
    public static class PositionTypeLimit {
        /**
         * 1 开启
         * 0 关闭
         */
        @JSONField(name = "positionTypeLimitStatus")
        public int positionTypeLimitStatus;

        // JSON 字符串，解析为 LimitCounts
        @JSONField(name = "platformLimit")
        public String platformLimit;

        // JSON 字符串，解析为 Map<Integer, Integer>
        @JSONField(name = "positionTypeLimit")
        public String positionTypeLimit;

        private LimitCounts limitCounts;

        public LimitCounts getLimitCounts() {
            String limitStr = platformLimit;
            // A null source string returns null and leaves any earlier cached value untouched.
            if (limitStr == null) {
                return null;
            }
            if (limitCounts == null) {
                // Parsed only once: the result is kept, so later changes to platformLimit are not
                // seen here. If parsing yields null, the next call parses again.
                limitCounts = JSON.parseObject(limitStr, LimitCounts.class);
            }
            return limitCounts;
        }

        private Map<Integer, Integer> limitMapCache;

        public boolean isPositionTypeLimited() {
            // Any non-zero value counts as on, so 2 returns true as well as 1.
            return positionTypeLimitStatus != 0;
        }

        public Map<Integer, Integer> getPositionTypeLimitMap() {
            String limitStr = positionTypeLimit;
            if (limitStr == null) {
                return null;
            }
            // Uses the same single-parse caching as getLimitCounts, so the map reflects
            // positionTypeLimit as it was at the first successful parse.
            if (limitMapCache == null) {
                // The anonymous TypeReference subclass keeps the generic type, so keys and values
                // come out as Integer. For example, {"1":3} gives a map with key 1 and value 3.
                limitMapCache = JSON.parseObject(limitStr, new TypeReference<Map<Integer, Integer>>() {
                }.getType());
            }
            return limitMapCache;
        }

        /**
         * Counts decoded from the platformLimit string; any key missing from that JSON leaves its
         * field at 0.
         */
        public static class LimitCounts {
            @JSONField(name = "totalLimit")
            public int totalLimit;

            @JSONField(name = "gdtLimit")
            public int gdtLimit;

            @JSONField(name = "ksLimit")
            public int ksLimit;

            @JSONField(name = "csjLimit")
            public int csjLimit;

            @JSONField(name = "bdLimit")
            public int bdLimit;
        }

    }

    // platform 底层平台， adPositionType 广告类型
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;

        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;

    }

    /**
     * One entry of ImpressionLimit.platformLimits, giving the limit settings for one platform
     * under one ad position type.
     */
    public static final class PlatformLimit {
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;

        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;

        @JSONField(name = "limitedTime")
        public int limitedTime;
    }

    /**
     * 广告类型配置
     */
    public static class PositionAdTypeConfig {
        @JSONField(name = "id")
        @Deprecated
        public int id;
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "overTime")
        public int overTime;
        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * Builds a new instance on each call, so a caller may change it freely. It sets expireTime
         * to 30 and overTime to 5000, and leaves adType and id at 0.
         */
        public static PositionAdTypeConfig defaultConfig() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5000;
            return config;
        }
    }

    public static class PositionEcpm {
        @JSONField(name = "positionType")
        public int positionType;

        /**
         * Boxed, so it is null when absent rather than 0.0.
         */
        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    /**
     * 广告请求频率配置
     */
    public static class AdReqFreqConfig {

        @JSONField(name = "shareStatus")
        public boolean shareStatus;

        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;

        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;

        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;

        @JSONField(name = "freqTime")
        public int freqTime;

        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        @JSONField(name = "clientBid")
        public boolean clientBid;

        /**
         * Declared as the concrete ArrayList type, so fastjson builds that class for this field.
         */
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        /**
         * Boxed Double, so an absent value is null, not 0.0.
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpm> highPriceUnShowRecycleFields;

        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;
    }

    /**
     * 各个状态的数量统计
     */
    public static class CountStats {
        /**
         * Unannotated, so each counter is bound by its own name and is 0 when absent.
         */
        public int count1, count2, count3, count4, count5;
    }

}
