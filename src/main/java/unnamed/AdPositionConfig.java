/*
 * A mutable holder, extending AdCreativeInfo, that fromPositionConfig first fills from a
 * PositionConfigBean and that callers then update through setters as a request moves on. The
 * timestamp fields requestStartTime, requestEndTime, loadedTime, cacheStartTime, cacheEndTime,
 * showTime and fillTime feed the duration getters. Each of those getters returns 0 while its
 * starting stamp is not positive, and clamps a negative difference to 0. equals, hashCode and
 * toString walk one long list of getters, and equals and hashCode first defer to AdCreativeInfo.
 * Several setter names differ from the field they write, so read the setter body before relying on
 * its name.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Setters store values as given, with no checks. The members with real logic are the factory, the
 * duration getters, setPredictEcpmMap, the two size formatters, getEffectiveEcpm, isReportEnabled
 * and the equals, hashCode and toString trio. The trio covers only the fields declared above the
 * second field block.
 */
public class AdPositionConfig extends AdCreativeInfo {
    /**
     * These are static final ints with constant initialisers, so Java inlines their values into
     * any class that uses them. If a value changes, every caller has to be recompiled, or it keeps
     * the old number.
     */
    public static final int TIER_TWO = 2;
    public static final int PHASE_ONE = 1;
    public static final int KIND_ONE = 1;
    public static final int PHASE_FOUR = 4;
    public static final int PHASE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_THREE = 3;
    public static final int TIER_THREE = 3;
    public static final int TIER_ZERO = 0;
    public static final int TIER_ONE = 1;
    public static final int TIER_FOUR = 4;
    public static final int STEP_THREE = 3;
    public static final int PHASE_ZERO = 0;
    public static final int PHASE_TWO = 2;
    public static final int NOT_SET = -1;
    public static final int STEP_ZERO = 0;
    public static final int STEP_TWO = 2;
    public static final int STEP_FOUR = 4;
    public static final int STEP_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int MODE_TWO = 2;
    public static final int MODE_ONE = 1;
    /**
     * Unlike the int constants above, these keys are not compile-time constants. Each is computed
     * by StringDecoder.decode while the class initialises, so callers read it at run time. An
     * exception thrown during decoding surfaces as an ExceptionInInitializerError the first time
     * AdPositionConfig is touched.
     */
    public static final String CONFIG_KEY_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_FIFTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_SIXTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_SEVENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_EIGHTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_NINTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_TENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_ELEVENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_TWELFTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_THIRTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_FOURTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_FIFTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    private JSONObject extraJson;
    private String sourceId;
    private String useLocalStgReason;
    private String sessionId;
    private String adSource;
    private String adPlatform;
    private String errorMsg;
    /**
     * Boolean rather than boolean, so null is a third state next to true and false. equals treats
     * null as equal only to null, hashCode adds 43 for it, and toString prints it as "null".
     */
    private Boolean cacheHit;
    private String moduleName;
    private int adStyle;
    private String sceneId;
    private String sceneName;
    private String pageName;
    /**
     * Null on a fresh instance, and never null again once setFillTime has run, because that setter
     * takes a primitive long. getFillToShowDuration treats null and any value of 0 or less alike
     * and returns 0.
     */
    private Long fillTime;
    private String adTitle;
    private Boolean preload;
    private String adDesc;
    private String adIcon;
    private String packageName;
    private int adType;
    private String adSize;
    private String requestId;
    private Double biddingPrice;
    private String traceId;
    private Boolean bidding;
    private int priority;
    private int weight;
    private boolean timeout;
    private double secondPrice;
    private String appId;
    /**
     * Deprecated, but still compared in equals, hashed in hashCode and printed by toString.
     * Setting it therefore still changes whether two configs are equal.
     */
    @Deprecated
    private String legacyPosId;
    private int sourceType;
    private int retryCount;
    private boolean algStrategy;
    /**
     * The four show-age getters compare this stamp with SystemClock.uptimeMillis(). getShowDelay
     * compares it with loadedTime, and getFillToShowDuration with fillTime. Stamps taken from
     * different clocks give numbers that do not line up, even though the clamp keeps them from
     * going negative.
     */
    private long showTime;
    /**
     * The setter keeps the caller's list object itself. Later changes made through that list show
     * up here, including in equals, hashCode and toString.
     */
    private List<String> clickTrackUrls;
    private String adCode;
    private long loadedTime;
    private boolean shown;
    private String adUnitId;
    private List<String> showTrackUrls;
    private int loadMode;
    private int layerIndex;
    private int groupIndex;
    private String placementId;
    private int adIndex;
    private int bidType;
    private String groupId;
    private String groupName;
    private String stgName;
    private String stgType;
    private String sourceName;
    private String adStyleName;
    private String adMaterial;
    private String viewSize;
    private String crowdId;
    private String sdkVersion;
    private int renderType;
    private String stgId;
    private String configVersion;
    private String extraParam;
    private boolean configFromCache;
    private double ecpm;
    private double floorPrice;
    private boolean clicked;
    private String moduleId;
    private String predictId;
    private long requestEndTime;
    private int loadStatus;
    private long cacheEndTime;
    private String adExtra;
    private int autoStrategyType;
    private String ecpmLevel;
    private String bidToken;
    private long costTime;
    private String predictJson;
    private double bidEcpm;
    private int errorCode;
    private String channel;
    private String networkType;
    private int cacheType;
    private String loadSource;
    private Double winPrice;
    private boolean closed;
    private String adTag;
    private String abTestId;
    private String userGroup;
    private long cacheStartTime;
    private String failReason;
    private int showCount;
    private String adUrl;
    private String landingUrl;
    private String deepLink;
    private String coverUrl;
    private long requestStartTime;
    private String slotId;
    private String materialId;
    /**
     * Starts at -1 rather than 0, so a fresh instance does not equal one whose sequenceId was set
     * to 0. In hashCode the default folds to 0: -1L ^ (-1L >>> 32) is 0xFFFFFFFF00000000, whose
     * low 32 bits are 0.
     */
    private long sequenceId = -1L;
    /**
     * These four doubles start at -1.0 instead of Java's default 0.0. A caller that never sets
     * them sees -1.0 from the getters, and equals distinguishes that from an explicit 0.0.
     */
    private double thresholdEcpm = -1.0;
    private double targetEcpm = -1.0;
    private double minEcpm = -1.0;
    private double maxEcpm = -1.0;
    /**
     * Written through setEcpmLimit and read through getShowLimit. fromPositionConfig fills it from
     * the bean's show limit, and it stays 0 until then.
     */
    private int showLimit = 0;
    /**
     * Written through setEcpmLimitLevel and read through getEcpmLimitLevel. It starts at
     * Integer.MAX_VALUE, so a config that never sets it carries the largest int. In hashCode,
     * result * 59 + Integer.MAX_VALUE simply wraps around.
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * Both indexes start at -1 rather than 0, so index 0 set by a caller stays distinguishable
     * from never having been set.
     */
    private int positionIndex = -1;
    private int autoStrategyIndex = -1;
    /**
     * Explicitly null, so getReused returns null until setReused is called. Unboxing that result
     * straight into a boolean would throw NullPointerException.
     */
    private Boolean reused = null;
    /**
     * Captured from FeatureSwitch once, when the instance is constructed. isReportEnabled
     * re-checks the switch on every call, while getRawReportEnabled returns this stored value
     * unchanged.
     */
    private boolean reportEnabled = FeatureSwitch.isEnabled();

    /**
     * Copies a PositionConfigBean into a fresh instance. configBean must not be null, since its
     * getters are called straight away. The first six values go to setters inherited from
     * AdCreativeInfo, which super.equals compares. The rest go to this class's setters, several of
     * which write a differently named field. Fields the bean does not supply keep their declared
     * defaults, such as sequenceId -1, positionIndex -1 and thresholdEcpm -1.0.
     */
    public static AdPositionConfig fromPositionConfig(PositionConfigBean configBean) {
        AdPositionConfig config = new AdPositionConfig();

        config.setDescription(configBean.getCpAdPosId());
        config.setVideoUrl(configBean.getVAdPosId());
        config.setButtonText(configBean.getVadPosName());
        config.setPrivacyUrl(configBean.getAdPosName());
        config.setType(configBean.getAdPositionType());
        config.setImageUrl(configBean.getAdPositionTypeName());
        // setAdPosType stores into stgId, so the bean's strategy id comes back from getStgId, not
        // from any ad-position getter.
        config.setAdPosType(configBean.getStgId());
        // setStgStrategyName writes stgName, which getStgName returns.
        config.setStgStrategyName(configBean.getStgName());
        config.setCrowdId(configBean.getCrowdId());
        // setModuleIdExt writes moduleId, which getModuleId returns.
        config.setModuleIdExt(configBean.getModuleId());
        // The bean's module name goes through setUseLocalStgReason, which writes moduleName. Two
        // lines down, the bean's actual use-local reason goes through setUseLocalStgReasonValue
        // into useLocalStgReason. Keep this pairing when editing.
        config.setUseLocalStgReason(configBean.getModuleName());
        // The bean's ecpm limit lands in ecpmLimit, read back by getEcpmLimitLevel. On the next
        // line, its show limit lands in showLimit, read back by getShowLimit. The setter names
        // point at the other field, so keep this pairing when editing.
        config.setEcpmLimitLevel(configBean.getEcpmLimit());
        config.setEcpmLimit(configBean.getShowLimit());
        config.setConfigFromCacheFlag(configBean.isConfigFromCache());
        config.setUseLocalStgReasonValue(configBean.getUseLocalStgReason());
        config.setAlgEnabled(configBean.isAlgStrategy());
        // Converts the bean's map into the predictJson string right away; the map itself is not
        // kept. A null map gives the empty builder's text rather than null.
        config.setPredictEcpmMap(configBean.getPredictEcpmMap());
        config.setPredictId(configBean.getPredictId());
        config.setAutoStrategyType(configBean.getAutoStrategyType());
        config.setAutoStrategyIndex(configBean.getAutoStrategyType());

        return config;
    }

    /**
     * Also the starting stamp for getRequestDuration and getLoadDuration. While it is 0 or
     * negative, both of those return 0, whatever the end stamps hold.
     */
    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    /**
     * Despite the name, this writes moduleName, the value getModuleName returns. The
     * useLocalStgReason field is set only by setUseLocalStgReasonValue.
     */
    public void setUseLocalStgReason(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getViewSize() {
        return viewSize;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAdStyle() {
        return adStyle;
    }

    /**
     * -1.0 unless setThresholdEcpm has been called.
     */
    public double getThresholdEcpm() {
        return thresholdEcpm;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getStgType() {
        return stgType;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public String getStgId() {
        return stgId;
    }

    /**
     * Boxed, so null means "never set". This differs from bidEcpm, which is a primitive that
     * defaults to 0.0.
     */
    public Double getBiddingPrice() {
        return biddingPrice;
    }

    /**
     * Result is in whatever unit the two stamps share. It returns 0 while requestStartTime is not
     * positive. Example: start 1000 and end 1350 give 350. If requestEndTime is still 0, the
     * difference is -1000 and Math.max turns it into 0, so an unfinished request reads as 0, never
     * as a negative value.
     */
    public long getRequestDuration() {
        // Reads the field once into a local so that the positivity check and the subtraction use
        // the same value.
        long requestStartTime = this.requestStartTime;
        if (requestStartTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, requestEndTime - requestStartTime);
    }

    /**
     * The value still takes part in equals, hashCode and toString, so setting it changes equality
     * and the printed form.
     */
    @Deprecated
    public String getLegacyPosId() {
        return legacyPosId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes made by the caller alter this
     * object's equality and hash.
     */
    public void setShowTrackUrls(List<String> showTrackUrls) {
        this.showTrackUrls = showTrackUrls;
    }

    public String getStgName() {
        return stgName;
    }

    // Time passed since the show time, on the SystemClock.uptimeMillis() clock
    public long getShowElapsed() {
        // A showTime of 0 or less means no show has been stamped, so the method returns 0. A
        // showTime that lies ahead of the current uptime is also clamped to 0.
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * The parameter is a primitive long that is autoboxed into the Long field. After this call
     * fillTime is never null; only a fresh instance holds null.
     */
    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Same computation as getShowElapsed, getTimeSinceShow and getShowAge: 0 until showTime is
     * positive, otherwise current uptime minus showTime, clamped at 0. Example: showTime 20000
     * with uptime 23500 gives 3500.
     */
    public long getShowElapsedTime() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    /**
     * Writes stgId, which getStgId returns and which equals and hashCode compare.
     * fromPositionConfig passes the bean's strategy id here.
     */
    public void setAdPosType(String stgId) {
        this.stgId = stgId;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    /**
     * Set through setConfigFromCacheFlag, which fromPositionConfig calls with the bean's own flag.
     */
    public boolean isConfigFromCache() {
        return configFromCache;
    }

    /**
     * Measures from requestStartTime to loadedTime, not to requestEndTime. Only requestStartTime
     * is checked, so a loadedTime still at 0 gives max(0, 0 - start) = 0. Example: start 1000 and
     * loaded 1800 give 800.
     */
    public long getLoadDuration() {
        long requestStartTime = this.requestStartTime;
        if (requestStartTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, loadedTime - requestStartTime);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Boxed and nullable, like biddingPrice. equals compares it with Double.equals, which matches
     * values by their bit patterns.
     */
    public Double getWinPrice() {
        return winPrice;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdSize() {
        return adSize;
    }

    /**
     * A value of exactly 0.0, or -0.0, makes getEffectiveEcpm return bidEcpm instead of this
     * value.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this object's
     * equality and hash.
     */
    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    /**
     * Time from loadedTime to showTime, gated on loadedTime rather than requestStartTime. Example:
     * loaded 1800 and shown 2300 give 500. If the ad has not been shown yet, showTime is 0, the
     * difference is negative, and the result is 0.
     */
    public long getShowDelay() {
        long loadedTime = this.loadedTime;
        if (loadedTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, showTime - loadedTime);
    }

    public void setBidding(Boolean bidding) {
        this.bidding = bidding;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Nullable Boolean. Unboxing the result into a boolean while it is null throws
     * NullPointerException.
     */
    public Boolean getPreload() {
        return preload;
    }

    /**
     * -1.0 unless setMaxEcpm has been called, matching minEcpm's default.
     */
    public double getMaxEcpm() {
        return maxEcpm;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdMaterial() {
        return adMaterial;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * Stamping this enables getRequestDuration and getLoadDuration, which return 0 while it is not
     * positive.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setAdMaterial(String adMaterial) {
        this.adMaterial = adMaterial;
    }

    public String getPredictId() {
        return predictId;
    }

    public long getCacheStartTime() {
        return cacheStartTime;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdExtra(String adExtra) {
        this.adExtra = adExtra;
    }

    /**
     * Feeds the four show-age getters, which subtract it from SystemClock.uptimeMillis(). It also
     * feeds getShowDelay and getFillToShowDuration. A value of 0 or less turns all of them off and
     * makes them return 0.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Value equality over this class's fields, after AdCreativeInfo's own check passes. Primitive
     * doubles are compared with Double.compare, and reference fields with a null-safe equals. The
     * order of the checks only affects how early a mismatch returns; it never changes the result.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without comparing any field.
        if (o == this) return true;
        if (!(o instanceof AdPositionConfig)) return false;

        AdPositionConfig other = (AdPositionConfig) o;
        // Asks the other object, not this one, whether it accepts this type. A subclass that
        // overrides isInstanceOfConfig to accept only its own type can then refuse to equal a
        // plain AdPositionConfig, keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.isInstanceOfConfig(this)) return false;

        // Fields held by AdCreativeInfo, including the six that fromPositionConfig fills through
        // inherited setters, are compared there.
        if (!super.equals(o)) return false;
        if (this.getLoadStatus() != other.getLoadStatus()) return false;
        if (this.getSequenceId() != other.getSequenceId()) return false;
        if (this.getPriority() != other.getPriority()) return false;
        if (this.getLayerIndex() != other.getLayerIndex()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getSourceType() != other.getSourceType()) return false;
        if (this.getLoadMode() != other.getLoadMode()) return false;
        // Double.compare instead of ==. With ==, an object holding a NaN ecpm would not equal a
        // copy of itself, and 0.0 would equal -0.0 even though their doubleToLongBits hashes
        // differ.
        if (Double.compare(this.getEcpm(), other.getEcpm()) != 0) return false;
        if (Double.compare(this.getBidEcpm(), other.getBidEcpm()) != 0) return false;
        if (this.getRequestStartTime() != other.getRequestStartTime()) return false;
        if (this.getLoadedTime() != other.getLoadedTime()) return false;
        if (this.getRequestEndTime() != other.getRequestEndTime()) return false;
        if (this.getCacheStartTime() != other.getCacheStartTime()) return false;
        if (this.getCacheEndTime() != other.getCacheEndTime()) return false;
        if (this.getShowTime() != other.getShowTime()) return false;
        if (Double.compare(this.getThresholdEcpm(), other.getThresholdEcpm()) != 0) return false;
        if (Double.compare(this.getTargetEcpm(), other.getTargetEcpm()) != 0) return false;
        if (this.getWeight() != other.getWeight()) return false;
        if (this.getBidType() != other.getBidType()) return false;
        if (this.getRenderType() != other.getRenderType()) return false;
        if (this.getCostTime() != other.getCostTime()) return false;
        if (Double.compare(this.getMinEcpm(), other.getMinEcpm()) != 0) return false;
        if (Double.compare(this.getMaxEcpm(), other.getMaxEcpm()) != 0) return false;
        // getShowLimit reads showLimit and getEcpmLimitLevel reads ecpmLimit, so these two checks
        // cover both limit fields.
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimitLevel() != other.getEcpmLimitLevel()) return false;
        if (this.isShown() != other.isShown()) return false;
        if (this.isClicked() != other.isClicked()) return false;
        if (this.isClosed() != other.isClosed()) return false;
        if (this.getPositionIndex() != other.getPositionIndex()) return false;
        if (this.getAdStyle() != other.getAdStyle()) return false;
        if (this.getAdIndex() != other.getAdIndex()) return false;
        if (this.isConfigFromCache() != other.isConfigFromCache()) return false;
        if (this.getGroupIndex() != other.getGroupIndex()) return false;
        // Uses the switch-gated getter. While FeatureSwitch is off, two objects whose stored
        // reportEnabled values differ still compare equal. hashCode uses the same getter, so the
        // two stay consistent.
        if (this.isReportEnabled() != other.isReportEnabled()) return false;
        if (this.isAlgStrategy() != other.isAlgStrategy()) return false;
        if (this.isTimeout() != other.isTimeout()) return false;
        if (this.getShowCount() != other.getShowCount()) return false;
        if (Double.compare(this.getSecondPrice(), other.getSecondPrice()) != 0) return false;
        if (Double.compare(this.getFloorPrice(), other.getFloorPrice()) != 0) return false;
        if (this.getRetryCount() != other.getRetryCount()) return false;
        if (this.getErrorCode() != other.getErrorCode()) return false;
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
        if (this.getAutoStrategyIndex() != other.getAutoStrategyIndex()) return false;
        if (this.getCacheType() != other.getCacheType()) return false;

        // From here on come the boxed and reference fields. A pair is equal when both sides are
        // null, or when equals on this side returns true. Example: fillTime null against fillTime
        // 0 is unequal, because setFillTime(0) stores a boxed 0, not null.
        Long thisFillTime = this.getFillTime();
        Long otherFillTime = other.getFillTime();
        if (thisFillTime == null ? otherFillTime != null : !thisFillTime.equals(otherFillTime)) return false;

        Double thisBiddingPrice = this.getBiddingPrice();
        Double otherBiddingPrice = other.getBiddingPrice();
        // Double.equals compares doubleToLongBits, so it agrees with the Double.compare checks
        // used for the primitive doubles above, including for NaN and -0.0.
        if (thisBiddingPrice == null ? otherBiddingPrice != null : !thisBiddingPrice.equals(otherBiddingPrice))
            return false;

        Boolean thisPreload = this.getPreload();
        Boolean otherPreload = other.getPreload();
        if (thisPreload == null ? otherPreload != null : !thisPreload.equals(otherPreload))
            return false;

        Boolean thisCacheHit = this.getCacheHit();
        Boolean otherCacheHit = other.getCacheHit();
        if (thisCacheHit == null ? otherCacheHit != null : !thisCacheHit.equals(otherCacheHit))
            return false;

        Boolean thisBidding = this.getBidding();
        Boolean otherBidding = other.getBidding();
        if (thisBidding == null ? otherBidding != null : !thisBidding.equals(otherBidding))
            return false;

        Double thisWinPrice = this.getWinPrice();
        Double otherWinPrice = other.getWinPrice();
        if (thisWinPrice == null ? otherWinPrice != null : !thisWinPrice.equals(otherWinPrice))
            return false;

        // reused starts as null, so a fresh instance equals another fresh instance here but not
        // one on which setReused(false) was called.
        Boolean thisReused = this.getReused();
        Boolean otherReused = other.getReused();
        if (thisReused == null ? otherReused != null : !thisReused.equals(otherReused))
            return false;

        String thisAdTag = this.getAdTag();
        String otherAdTag = other.getAdTag();
        if (thisAdTag == null ? otherAdTag != null : !thisAdTag.equals(otherAdTag))
            return false;

        String thisStgId = this.getStgId();
        String otherStgId = other.getStgId();
        if (thisStgId == null ? otherStgId != null : !thisStgId.equals(otherStgId))
            return false;

        String thisStgName = this.getStgName();
        String otherStgName = other.getStgName();
        if (thisStgName == null ? otherStgName != null : !thisStgName.equals(otherStgName))
            return false;

        String thisCrowdId = this.getCrowdId();
        String otherCrowdId = other.getCrowdId();
        if (thisCrowdId == null ? otherCrowdId != null : !thisCrowdId.equals(otherCrowdId))
            return false;

        String thisModuleId = this.getModuleId();
        String otherModuleId = other.getModuleId();
        if (thisModuleId == null ? otherModuleId != null : !thisModuleId.equals(otherModuleId))
            return false;

        String thisModuleName = this.getModuleName();
        String otherModuleName = other.getModuleName();
        if (thisModuleName == null ? otherModuleName != null : !thisModuleName.equals(otherModuleName))
            return false;

        String thisEcpmLevel = this.getEcpmLevel();
        String otherEcpmLevel = other.getEcpmLevel();
        if (thisEcpmLevel == null ? otherEcpmLevel != null : !thisEcpmLevel.equals(otherEcpmLevel))
            return false;

        String thisPlacementId = this.getPlacementId();
        String otherPlacementId = other.getPlacementId();
        if (thisPlacementId == null ? otherPlacementId != null : !thisPlacementId.equals(otherPlacementId))
            return false;

        String thisExtraParam = this.getExtraParam();
        String otherExtraParam = other.getExtraParam();
        if (thisExtraParam == null ? otherExtraParam != null : !thisExtraParam.equals(otherExtraParam))
            return false;

        String thisAdUnitId = this.getAdUnitId();
        String otherAdUnitId = other.getAdUnitId();
        if (thisAdUnitId == null ? otherAdUnitId != null : !thisAdUnitId.equals(otherAdUnitId))
            return false;

        String thisSourceId = this.getSourceId();
        String otherSourceId = other.getSourceId();
        if (thisSourceId == null ? otherSourceId != null : !thisSourceId.equals(otherSourceId))
            return false;

        String thisAdTitle = this.getAdTitle();
        String otherAdTitle = other.getAdTitle();
        if (thisAdTitle == null ? otherAdTitle != null : !thisAdTitle.equals(otherAdTitle))
            return false;

        String thisAdUrl = this.getAdUrl();
        String otherAdUrl = other.getAdUrl();
        if (thisAdUrl == null ? otherAdUrl != null : !thisAdUrl.equals(otherAdUrl))
            return false;

        String thisAdPlatform = this.getAdPlatform();
        String otherAdPlatform = other.getAdPlatform();
        if (thisAdPlatform == null ? otherAdPlatform != null : !thisAdPlatform.equals(otherAdPlatform))
            return false;

        String thisAbTestId = this.getAbTestId();
        String otherAbTestId = other.getAbTestId();
        if (thisAbTestId == null ? otherAbTestId != null : !thisAbTestId.equals(otherAbTestId))
            return false;

        String thisAdIcon = this.getAdIcon();
        String otherAdIcon = other.getAdIcon();
        if (thisAdIcon == null ? otherAdIcon != null : !thisAdIcon.equals(otherAdIcon))
            return false;

        String thisPackageName = this.getPackageName();
        String otherPackageName = other.getPackageName();
        if (thisPackageName == null ? otherPackageName != null : !thisPackageName.equals(otherPackageName))
            return false;

        String thisBidToken = this.getBidToken();
        String otherBidToken = other.getBidToken();
        if (thisBidToken == null ? otherBidToken != null : !thisBidToken.equals(otherBidToken))
            return false;

        String thisStgType = this.getStgType();
        String otherStgType = other.getStgType();
        if (thisStgType == null ? otherStgType != null : !thisStgType.equals(otherStgType))
            return false;

        String thisGroupName = this.getGroupName();
        String otherGroupName = other.getGroupName();
        if (thisGroupName == null ? otherGroupName != null : !thisGroupName.equals(otherGroupName))
            return false;

        String thisSceneName = this.getSceneName();
        String otherSceneName = other.getSceneName();
        if (thisSceneName == null ? otherSceneName != null : !thisSceneName.equals(otherSceneName))
            return false;

        String thisConfigVersion = this.getConfigVersion();
        String otherConfigVersion = other.getConfigVersion();
        if (thisConfigVersion == null ? otherConfigVersion != null : !thisConfigVersion.equals(otherConfigVersion))
            return false;

        String thisLandingUrl = this.getLandingUrl();
        String otherLandingUrl = other.getLandingUrl();
        if (thisLandingUrl == null ? otherLandingUrl != null : !thisLandingUrl.equals(otherLandingUrl))
            return false;

        String thisAdSource = this.getAdSource();
        String otherAdSource = other.getAdSource();
        if (thisAdSource == null ? otherAdSource != null : !thisAdSource.equals(otherAdSource))
            return false;

        String thisNetworkType = this.getNetworkType();
        String otherNetworkType = other.getNetworkType();
        if (thisNetworkType == null ? otherNetworkType != null : !thisNetworkType.equals(otherNetworkType))
            return false;

        String thisSourceName = this.getSourceName();
        String otherSourceName = other.getSourceName();
        if (thisSourceName == null ? otherSourceName != null : !thisSourceName.equals(otherSourceName))
            return false;

        String thisRequestId = this.getRequestId();
        String otherRequestId = other.getRequestId();
        if (thisRequestId == null ? otherRequestId != null : !thisRequestId.equals(otherRequestId))
            return false;

        String thisLoadSource = this.getLoadSource();
        String otherLoadSource = other.getLoadSource();
        if (thisLoadSource == null ? otherLoadSource != null : !thisLoadSource.equals(otherLoadSource))
            return false;

        String thisTraceId = this.getTraceId();
        String otherTraceId = other.getTraceId();
        if (thisTraceId == null ? otherTraceId != null : !thisTraceId.equals(otherTraceId))
            return false;

        String thisSdkVersion = this.getSdkVersion();
        String otherSdkVersion = other.getSdkVersion();
        if (thisSdkVersion == null ? otherSdkVersion != null : !thisSdkVersion.equals(otherSdkVersion))
            return false;

        String thisErrorMsg = this.getErrorMsg();
        String otherErrorMsg = other.getErrorMsg();
        if (thisErrorMsg == null ? otherErrorMsg != null : !thisErrorMsg.equals(otherErrorMsg))
            return false;

        String thisGroupId = this.getGroupId();
        String otherGroupId = other.getGroupId();
        if (thisGroupId == null ? otherGroupId != null : !thisGroupId.equals(otherGroupId))
            return false;

        String thisFailReason = this.getFailReason();
        String otherFailReason = other.getFailReason();
        if (thisFailReason == null ? otherFailReason != null : !thisFailReason.equals(otherFailReason))
            return false;

        String thisChannel = this.getChannel();
        String otherChannel = other.getChannel();
        if (thisChannel == null ? otherChannel != null : !thisChannel.equals(otherChannel))
            return false;

        String thisAdMaterial = this.getAdMaterial();
        String otherAdMaterial = other.getAdMaterial();
        if (thisAdMaterial == null ? otherAdMaterial != null : !thisAdMaterial.equals(otherAdMaterial))
            return false;

        String thisAdExtra = this.getAdExtra();
        String otherAdExtra = other.getAdExtra();
        if (thisAdExtra == null ? otherAdExtra != null : !thisAdExtra.equals(otherAdExtra))
            return false;

        String thisAppId = this.getAppId();
        String otherAppId = other.getAppId();
        if (thisAppId == null ? otherAppId != null : !thisAppId.equals(otherAppId))
            return false;

        String thisSceneId = this.getSceneId();
        String otherSceneId = other.getSceneId();
        if (thisSceneId == null ? otherSceneId != null : !thisSceneId.equals(otherSceneId))
            return false;

        String thisLegacyPosId = this.getLegacyPosId();
        String otherLegacyPosId = other.getLegacyPosId();
        if (thisLegacyPosId == null ? otherLegacyPosId != null : !thisLegacyPosId.equals(otherLegacyPosId))
            return false;

        String thisMaterialId = this.getMaterialId();
        String otherMaterialId = other.getMaterialId();
        if (thisMaterialId == null ? otherMaterialId != null : !thisMaterialId.equals(otherMaterialId))
            return false;

        JSONObject thisExtraJson = this.getExtraJson();
        JSONObject otherExtraJson = other.getExtraJson();
        if (thisExtraJson == null ? otherExtraJson != null : !thisExtraJson.equals(otherExtraJson))
            return false;

        String thisCoverUrl = this.getCoverUrl();
        String otherCoverUrl = other.getCoverUrl();
        if (thisCoverUrl == null ? otherCoverUrl != null : !thisCoverUrl.equals(otherCoverUrl))
            return false;

        String thisPageName = this.getPageName();
        String otherPageName = other.getPageName();
        if (thisPageName == null ? otherPageName != null : !thisPageName.equals(otherPageName))
            return false;

        String thisSessionId = this.getSessionId();
        String otherSessionId = other.getSessionId();
        if (thisSessionId == null ? otherSessionId != null : !thisSessionId.equals(otherSessionId))
            return false;

        String thisUserGroup = this.getUserGroup();
        String otherUserGroup = other.getUserGroup();
        if (thisUserGroup == null ? otherUserGroup != null : !thisUserGroup.equals(otherUserGroup))
            return false;

        // List.equals compares elements one by one, in order. The same URLs in a different order
        // make the objects unequal.
        List<String> thisShowTrackUrls = this.getShowTrackUrls();
        List<String> otherShowTrackUrls = other.getShowTrackUrls();
        if (thisShowTrackUrls == null ? otherShowTrackUrls != null : !thisShowTrackUrls.equals(otherShowTrackUrls))
            return false;

        List<String> thisClickTrackUrls = this.getClickTrackUrls();
        List<String> otherClickTrackUrls = other.getClickTrackUrls();
        if (thisClickTrackUrls == null ? otherClickTrackUrls != null : !thisClickTrackUrls.equals(otherClickTrackUrls))
            return false;

        String thisDeepLink = this.getDeepLink();
        String otherDeepLink = other.getDeepLink();
        if (thisDeepLink == null ? otherDeepLink != null : !thisDeepLink.equals(otherDeepLink))
            return false;

        // predictJson is built by setPredictEcpmMap in the map's iteration order. Two equal maps
        // that iterate in different orders give unequal strings here.
        String thisPredictJson = this.getPredictJson();
        String otherPredictJson = other.getPredictJson();
        if (thisPredictJson == null ? otherPredictJson != null : !thisPredictJson.equals(otherPredictJson))
            return false;

        String thisPredictId = this.getPredictId();
        String otherPredictId = other.getPredictId();
        if (thisPredictId == null ? otherPredictId != null : !thisPredictId.equals(otherPredictId))
            return false;

        String thisAdCode = this.getAdCode();
        String otherAdCode = other.getAdCode();
        if (thisAdCode == null ? otherAdCode != null : !thisAdCode.equals(otherAdCode))
            return false;

        String thisAdDesc = this.getAdDesc();
        String otherAdDesc = other.getAdDesc();
        if (thisAdDesc == null ? otherAdDesc != null : !thisAdDesc.equals(otherAdDesc))
            return false;

        String thisSlotId = this.getSlotId();
        String otherSlotId = other.getSlotId();
        if (thisSlotId == null ? otherSlotId != null : !thisSlotId.equals(otherSlotId))
            return false;

        String thisAdSize = this.getAdSize();
        String otherAdSize = other.getAdSize();
        if (thisAdSize == null ? otherAdSize != null : !thisAdSize.equals(otherAdSize))
            return false;

        String thisViewSize = this.getViewSize();
        String otherViewSize = other.getViewSize();
        if (thisViewSize == null ? otherViewSize != null : !thisViewSize.equals(otherViewSize))
            return false;

        String thisAdStyleName = this.getAdStyleName();
        String otherAdStyleName = other.getAdStyleName();
        if (thisAdStyleName == null ? otherAdStyleName != null : !thisAdStyleName.equals(otherAdStyleName))
            return false;

        // Fields declared after toString, such as customFlag, the tracking ids and the segment
        // bounds, are not compared. A field meant to count has to be added here and in hashCode
        // together.
        String thisUseLocalStgReason = this.getUseLocalStgReason();
        String otherUseLocalStgReason = other.getUseLocalStgReason();
        if (thisUseLocalStgReason == null ? otherUseLocalStgReason != null : !thisUseLocalStgReason.equals(otherUseLocalStgReason))
            return false;

        return true;
    }

    /**
     * Combines the getters that equals compares, starting from AdCreativeInfo's hash, as result =
     * result * 59 + part, and int overflow wraps silently. Booleans contribute 79 or 97 and null
     * references 43. Longs fold their high and low halves with x ^ (x >>> 32), and doubles do the
     * same on doubleToLongBits. Every field hashed here must also be compared in equals, or two
     * equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 59 + this.getLoadStatus();

        // Example: the default sequenceId of -1 folds to 0, because -1L ^ (-1L >>> 32) is
        // 0xFFFFFFFF00000000 and the int cast keeps the zero low half.
        long sequenceId = this.getSequenceId();
        result = result * 59 + (int) (sequenceId ^ (sequenceId >>> 32));

        result = result * 59 + this.getPriority();
        result = result * 59 + this.getLayerIndex();
        result = result * 59 + this.getAdType();
        result = result * 59 + this.getSourceType();
        result = result * 59 + this.getLoadMode();

        // Example: ecpm 0.0 has bits 0 and adds 0. For ecpm -0.0, the bits 0x8000000000000000 fold
        // to the int 0x80000000. That keeps the hash in step with Double.compare, which also tells
        // the two zeros apart.
        long ecpmBits = Double.doubleToLongBits(this.getEcpm());
        result = result * 59 + (int) (ecpmBits ^ (ecpmBits >>> 32));

        long bidEcpmBits = Double.doubleToLongBits(this.getBidEcpm());
        result = result * 59 + (int) (bidEcpmBits ^ (bidEcpmBits >>> 32));

        long requestStartTime = this.getRequestStartTime();
        result = result * 59 + (int) (requestStartTime ^ (requestStartTime >>> 32));

        long loadedTime = this.getLoadedTime();
        result = result * 59 + (int) (loadedTime ^ (loadedTime >>> 32));

        long requestEndTime = this.getRequestEndTime();
        result = result * 59 + (int) (requestEndTime ^ (requestEndTime >>> 32));

        long cacheStartTime = this.getCacheStartTime();
        result = result * 59 + (int) (cacheStartTime ^ (cacheStartTime >>> 32));

        long cacheEndTime = this.getCacheEndTime();
        result = result * 59 + (int) (cacheEndTime ^ (cacheEndTime >>> 32));

        long showTime = this.getShowTime();
        result = result * 59 + (int) (showTime ^ (showTime >>> 32));

        long thresholdEcpmBits = Double.doubleToLongBits(this.getThresholdEcpm());
        result = result * 59 + (int) (thresholdEcpmBits ^ (thresholdEcpmBits >>> 32));

        long targetEcpmBits = Double.doubleToLongBits(this.getTargetEcpm());
        result = result * 59 + (int) (targetEcpmBits ^ (targetEcpmBits >>> 32));

        result = result * 59 + this.getWeight();
        result = result * 59 + this.getBidType();
        result = result * 59 + this.getRenderType();

        long costTime = this.getCostTime();
        result = result * 59 + (int) (costTime ^ (costTime >>> 32));

        long minEcpmBits = Double.doubleToLongBits(this.getMinEcpm());
        result = result * 59 + (int) (minEcpmBits ^ (minEcpmBits >>> 32));

        long maxEcpmBits = Double.doubleToLongBits(this.getMaxEcpm());
        result = result * 59 + (int) (maxEcpmBits ^ (maxEcpmBits >>> 32));

        result = result * 59 + this.getShowLimit();
        result = result * 59 + this.getEcpmLimitLevel();
        // true adds 79 and false adds 97. For example, shown = true with clicked and closed false
        // adds 79, 97, 97 at these three steps.
        result = result * 59 + (this.isShown() ? 79 : 97);
        result = result * 59 + (this.isClicked() ? 79 : 97);
        result = result * 59 + (this.isClosed() ? 79 : 97);
        result = result * 59 + this.getPositionIndex();
        result = result * 59 + this.getAdStyle();
        result = result * 59 + this.getAdIndex();
        result = result * 59 + (this.isConfigFromCache() ? 79 : 97);
        result = result * 59 + this.getGroupIndex();
        // Reads FeatureSwitch on every call, so the hash can change when the switch flips, even if
        // no setter was called.
        result = result * 59 + (this.isReportEnabled() ? 79 : 97);
        result = result * 59 + (this.isAlgStrategy() ? 79 : 97);
        result = result * 59 + (this.isTimeout() ? 79 : 97);
        result = result * 59 + this.getShowCount();

        long secondPriceBits = Double.doubleToLongBits(this.getSecondPrice());
        result = result * 59 + (int) (secondPriceBits ^ (secondPriceBits >>> 32));

        long floorPriceBits = Double.doubleToLongBits(this.getFloorPrice());
        result = result * 59 + (int) (floorPriceBits ^ (floorPriceBits >>> 32));

        result = result * 59 + this.getRetryCount();
        result = result * 59 + this.getErrorCode();
        result = result * 59 + this.getAutoStrategyType();
        result = result * 59 + this.getAutoStrategyIndex();
        result = result * 59 + this.getCacheType();

        Long fillTime = this.getFillTime();
        // A null fillTime adds 43. A boxed value adds Long.hashCode, which is the same high/low
        // fold used above for primitive longs.
        result = result * 59 + (fillTime == null ? 43 : fillTime.hashCode());

        Double biddingPrice = this.getBiddingPrice();
        result = result * 59 + (biddingPrice == null ? 43 : biddingPrice.hashCode());

        Boolean preload = this.getPreload();
        result = result * 59 + (preload == null ? 43 : preload.hashCode());

        Boolean cacheHit = this.getCacheHit();
        result = result * 59 + (cacheHit == null ? 43 : cacheHit.hashCode());

        Boolean bidding = this.getBidding();
        result = result * 59 + (bidding == null ? 43 : bidding.hashCode());

        Double winPrice = this.getWinPrice();
        result = result * 59 + (winPrice == null ? 43 : winPrice.hashCode());

        Boolean reused = this.getReused();
        result = result * 59 + (reused == null ? 43 : reused.hashCode());

        String adTag = this.getAdTag();
        result = result * 59 + (adTag == null ? 43 : adTag.hashCode());

        String stgId = this.getStgId();
        result = result * 59 + (stgId == null ? 43 : stgId.hashCode());

        String stgName = this.getStgName();
        result = result * 59 + (stgName == null ? 43 : stgName.hashCode());

        String crowdId = this.getCrowdId();
        result = result * 59 + (crowdId == null ? 43 : crowdId.hashCode());

        String moduleId = this.getModuleId();
        result = result * 59 + (moduleId == null ? 43 : moduleId.hashCode());

        String moduleName = this.getModuleName();
        result = result * 59 + (moduleName == null ? 43 : moduleName.hashCode());

        String ecpmLevel = this.getEcpmLevel();
        result = result * 59 + (ecpmLevel == null ? 43 : ecpmLevel.hashCode());

        String placementId = this.getPlacementId();
        result = result * 59 + (placementId == null ? 43 : placementId.hashCode());

        String extraParam = this.getExtraParam();
        result = result * 59 + (extraParam == null ? 43 : extraParam.hashCode());

        String adUnitId = this.getAdUnitId();
        result = result * 59 + (adUnitId == null ? 43 : adUnitId.hashCode());

        String sourceId = this.getSourceId();
        result = result * 59 + (sourceId == null ? 43 : sourceId.hashCode());

        String adTitle = this.getAdTitle();
        result = result * 59 + (adTitle == null ? 43 : adTitle.hashCode());

        String adUrl = this.getAdUrl();
        result = result * 59 + (adUrl == null ? 43 : adUrl.hashCode());

        String adPlatform = this.getAdPlatform();
        result = result * 59 + (adPlatform == null ? 43 : adPlatform.hashCode());

        String abTestId = this.getAbTestId();
        result = result * 59 + (abTestId == null ? 43 : abTestId.hashCode());

        String adIcon = this.getAdIcon();
        result = result * 59 + (adIcon == null ? 43 : adIcon.hashCode());

        String packageName = this.getPackageName();
        result = result * 59 + (packageName == null ? 43 : packageName.hashCode());

        String bidToken = this.getBidToken();
        result = result * 59 + (bidToken == null ? 43 : bidToken.hashCode());

        String stgType = this.getStgType();
        result = result * 59 + (stgType == null ? 43 : stgType.hashCode());

        String groupName = this.getGroupName();
        result = result * 59 + (groupName == null ? 43 : groupName.hashCode());

        String sceneName = this.getSceneName();
        result = result * 59 + (sceneName == null ? 43 : sceneName.hashCode());

        String configVersion = this.getConfigVersion();
        result = result * 59 + (configVersion == null ? 43 : configVersion.hashCode());

        String landingUrl = this.getLandingUrl();
        result = result * 59 + (landingUrl == null ? 43 : landingUrl.hashCode());

        String adSource = this.getAdSource();
        result = result * 59 + (adSource == null ? 43 : adSource.hashCode());

        String networkType = this.getNetworkType();
        result = result * 59 + (networkType == null ? 43 : networkType.hashCode());

        String sourceName = this.getSourceName();
        result = result * 59 + (sourceName == null ? 43 : sourceName.hashCode());

        String requestId = this.getRequestId();
        result = result * 59 + (requestId == null ? 43 : requestId.hashCode());

        String loadSource = this.getLoadSource();
        result = result * 59 + (loadSource == null ? 43 : loadSource.hashCode());

        String traceId = this.getTraceId();
        result = result * 59 + (traceId == null ? 43 : traceId.hashCode());

        String sdkVersion = this.getSdkVersion();
        result = result * 59 + (sdkVersion == null ? 43 : sdkVersion.hashCode());

        String errorMsg = this.getErrorMsg();
        result = result * 59 + (errorMsg == null ? 43 : errorMsg.hashCode());

        String groupId = this.getGroupId();
        result = result * 59 + (groupId == null ? 43 : groupId.hashCode());

        String failReason = this.getFailReason();
        result = result * 59 + (failReason == null ? 43 : failReason.hashCode());

        String channel = this.getChannel();
        result = result * 59 + (channel == null ? 43 : channel.hashCode());

        String adMaterial = this.getAdMaterial();
        result = result * 59 + (adMaterial == null ? 43 : adMaterial.hashCode());

        String adExtra = this.getAdExtra();
        result = result * 59 + (adExtra == null ? 43 : adExtra.hashCode());

        String appId = this.getAppId();
        result = result * 59 + (appId == null ? 43 : appId.hashCode());

        String sceneId = this.getSceneId();
        result = result * 59 + (sceneId == null ? 43 : sceneId.hashCode());

        String legacyPosId = this.getLegacyPosId();
        result = result * 59 + (legacyPosId == null ? 43 : legacyPosId.hashCode());

        String materialId = this.getMaterialId();
        result = result * 59 + (materialId == null ? 43 : materialId.hashCode());

        JSONObject extraJson = this.getExtraJson();
        result = result * 59 + (extraJson == null ? 43 : extraJson.hashCode());

        String coverUrl = this.getCoverUrl();
        result = result * 59 + (coverUrl == null ? 43 : coverUrl.hashCode());

        String pageName = this.getPageName();
        result = result * 59 + (pageName == null ? 43 : pageName.hashCode());

        String sessionId = this.getSessionId();
        result = result * 59 + (sessionId == null ? 43 : sessionId.hashCode());

        String userGroup = this.getUserGroup();
        result = result * 59 + (userGroup == null ? 43 : userGroup.hashCode());

        // List.hashCode depends on element order, matching List.equals in equals.
        List<String> showTrackUrls = this.getShowTrackUrls();
        result = result * 59 + (showTrackUrls == null ? 43 : showTrackUrls.hashCode());

        List<String> clickTrackUrls = this.getClickTrackUrls();
        result = result * 59 + (clickTrackUrls == null ? 43 : clickTrackUrls.hashCode());

        String deepLink = this.getDeepLink();
        result = result * 59 + (deepLink == null ? 43 : deepLink.hashCode());

        String predictJson = this.getPredictJson();
        result = result * 59 + (predictJson == null ? 43 : predictJson.hashCode());

        String predictId = this.getPredictId();
        result = result * 59 + (predictId == null ? 43 : predictId.hashCode());

        String adCode = this.getAdCode();
        result = result * 59 + (adCode == null ? 43 : adCode.hashCode());

        String adDesc = this.getAdDesc();
        result = result * 59 + (adDesc == null ? 43 : adDesc.hashCode());

        String slotId = this.getSlotId();
        result = result * 59 + (slotId == null ? 43 : slotId.hashCode());

        String adSize = this.getAdSize();
        result = result * 59 + (adSize == null ? 43 : adSize.hashCode());

        String viewSize = this.getViewSize();
        result = result * 59 + (viewSize == null ? 43 : viewSize.hashCode());

        String adStyleName = this.getAdStyleName();
        result = result * 59 + (adStyleName == null ? 43 : adStyleName.hashCode());

        String useLocalStgReason = this.getUseLocalStgReason();
        result = result * 59 + (useLocalStgReason == null ? 43 : useLocalStgReason.hashCode());

        // The result is a plain wrapped int. It is not cached, so each call walks every getter
        // again.
        return result;
    }

    public int getRenderType() {
        return renderType;
    }

    /**
     * Null until setFillTime runs. Unboxing the result into a long while it is null throws
     * NullPointerException.
     */
    public Long getFillTime() {
        return fillTime;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Used as the fallback in getEffectiveEcpm whenever ecpm is exactly 0.0.
     */
    public double getBidEcpm() {
        return bidEcpm;
    }

    /**
     * Filled by setUseLocalStgReason, not by any setter named after moduleName.
     */
    public String getModuleName() {
        return moduleName;
    }

    public void setMaxEcpm(double maxEcpm) {
        this.maxEcpm = maxEcpm;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setThresholdEcpm(double thresholdEcpm) {
        this.thresholdEcpm = thresholdEcpm;
    }

    public String getLoadSource() {
        return loadSource;
    }

    public long getCacheEndTime() {
        return cacheEndTime;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * Concatenates width, a decoded separator and height, so the ints print in decimal. For
     * example, 320 and 50 give "320", then the separator, then "50". Each call replaces the
     * earlier text. The width and height fields are not read or updated here.
     */
    public void setViewSize(int width, int height) {
        viewSize = width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public int getBidType() {
        return bidType;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    // Flattens the map into key/value pairs joined by the decoded separators
    public void setPredictEcpmMap(Map<String, Double> map) {
        // Each entry adds key, separator, value, separator, so the text ends with a separator
        // whenever the map has entries. Entry order follows the map's own iteration order. A null
        // key or value is appended as "null". A null map leaves predictJson as the empty builder's
        // text rather than null.
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                builder.append(entry.getKey());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                builder.append(entry.getValue());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        this.predictJson = builder.toString();
    }

    /**
     * Same pattern as getRequestDuration, gated on cacheStartTime. Example: start 500 and end 900
     * give 400. An end still at 0 gives 0.
     */
    public long getCacheDuration() {
        long cacheStartTime = this.cacheStartTime;
        if (cacheStartTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, cacheEndTime - cacheStartTime);
    }

    public double getSecondPrice() {
        return secondPrice;
    }

    public void setMinEcpm(double minEcpm) {
        this.minEcpm = minEcpm;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * -1 by default. fromPositionConfig sets it from the bean.
     */
    public int getAutoStrategyIndex() {
        return autoStrategyIndex;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * -1 unless setSequenceId has been called.
     */
    public long getSequenceId() {
        return sequenceId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Writes configFromCache, read back through isConfigFromCache.
     */
    public void setConfigFromCacheFlag(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getCrowdId() {
        return crowdId;
    }

    /**
     * Same computation as getShowElapsed: 0 while showTime is not positive, otherwise uptime minus
     * showTime, clamped at 0.
     */
    public long getTimeSinceShow() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public void setTargetEcpm(double targetEcpm) {
        this.targetEcpm = targetEcpm;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    @Deprecated
    public void setLegacyPosId(String legacyPosId) {
        this.legacyPosId = legacyPosId;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * -1.0 unless setMinEcpm has been called.
     */
    public double getMinEcpm() {
        return minEcpm;
    }

    public void setCacheHit(Boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getAdType() {
        return adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setLoadSource(String loadSource) {
        this.loadSource = loadSource;
    }

    /**
     * Despite the name, this writes showLimit, which getShowLimit returns. The ecpmLimit field is
     * written by setEcpmLimitLevel.
     */
    public void setEcpmLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Nullable Boolean. null, true and false are three distinct states in equals and hashCode.
     */
    public Boolean getBidding() {
        return bidding;
    }

    /**
     * Writes ecpmLimit, replacing its Integer.MAX_VALUE default. getEcpmLimitLevel reads it back.
     */
    public void setEcpmLimitLevel(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The only setter of useLocalStgReason. setUseLocalStgReason writes moduleName instead.
     */
    public void setUseLocalStgReasonValue(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public void setSecondPrice(double secondPrice) {
        this.secondPrice = secondPrice;
    }

    public void setBidEcpm(double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getShowTrackUrls() {
        return showTrackUrls;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public void setCacheStartTime(long cacheStartTime) {
        this.cacheStartTime = cacheStartTime;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setModuleIdExt(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Passing null restores the initial state, which equals treats as different from false.
     */
    public void setReused(Boolean reused) {
        this.reused = reused;
    }

    /**
     * -1.0 unless setTargetEcpm has been called.
     */
    public double getTargetEcpm() {
        return targetEcpm;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    // Falls back to the bid eCPM while no eCPM is set
    public double getEffectiveEcpm() {
        // An exact comparison with 0.0, so -0.0 also counts as unset, while a NaN ecpm is returned
        // as it is. Example: ecpm 0.0 and bidEcpm 12.5 give 12.5. An ecpm of 3.2 gives 3.2,
        // whatever bidEcpm holds.
        double ecpm = getEcpm();
        return ecpm == 0.0 ? getBidEcpm() : ecpm;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Keeps the caller's JSONObject itself. Later changes made to it alter what equals, hashCode
     * and toString see here.
     */
    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * The stored value only shows through isReportEnabled while FeatureSwitch is on.
     * getRawReportEnabled returns it either way.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    /**
     * Returns ecpmLimit, which is Integer.MAX_VALUE until setEcpmLimitLevel or fromPositionConfig
     * sets it.
     */
    public int getEcpmLimitLevel() {
        return ecpmLimit;
    }

    public int getCacheType() {
        return cacheType;
    }

    /**
     * Set only through setUseLocalStgReasonValue.
     */
    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getPredictJson() {
        return predictJson;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setCacheEndTime(long cacheEndTime) {
        this.cacheEndTime = cacheEndTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    // The stored flag only counts while the global switch is on
    public boolean isReportEnabled() {
        // The switch is read on every call, so this result can change without any setter being
        // called, and so can equals, hashCode and toString, which use it.
        if (FeatureSwitch.isEnabled()) {
            return reportEnabled;
        }
        return false;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public String getEcpmLevel() {
        return ecpmLevel;
    }

    public void setPreload(Boolean preload) {
        this.preload = preload;
    }

    public void setEcpmLevel(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * Writes stgName, which getStgName returns.
     */
    public void setStgStrategyName(String stgName) {
        this.stgName = stgName;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Boolean getCacheHit() {
        return cacheHit;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * -1 unless setPositionIndex has been called.
     */
    public int getPositionIndex() {
        return positionIndex;
    }

    public void setAutoStrategyIndex(int autoStrategyIndex) {
        this.autoStrategyIndex = autoStrategyIndex;
    }

    /**
     * Returns the stored JSONObject itself. Changes made through it are visible in equals and
     * hashCode.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * The stored flag, read without the FeatureSwitch gate. equals, hashCode and toString use
     * isReportEnabled instead.
     */
    public boolean getRawReportEnabled() {
        return reportEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * Needs fillTime to be non-null and positive and showTime to be positive, otherwise it returns
     * 0. Example: fill 5000 and show 5600 give 600, and a debug message with both stamps and the
     * result is logged before returning. Fill 5000 with show 4000 gives 0. A message is logged on
     * every call that reaches a result.
     */
    public long getFillToShowDuration() {
        Long fill = fillTime;
        if (fill != null && fill > 0L) {
            long show = showTime;
            if (show > 0L) {
                long duration = Math.max(0L, show - fillTime.longValue());
                // The message string is built before the call on each computed result, whatever
                // the logger then does with it.
                AdLogger.debugMessage(null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + fillTime
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + showTime
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return duration;
            }
        }
        return 0L;
    }

    /**
     * Nullable. Unboxing the result into a boolean while it is still at its null default throws
     * NullPointerException.
     */
    public Boolean getReused() {
        return reused;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Accepts any AdPositionConfig, subclasses included. equals calls it on the other object, so
     * overriding it in a subclass narrows what that subclass will equal.
     */
    @Override
    public boolean isInstanceOfConfig(Object o) {
        return o instanceof AdPositionConfig;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setBiddingPrice(Double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public void setClickTrackUrls(List<String> clickTrackUrls) {
        this.clickTrackUrls = clickTrackUrls;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    /**
     * Writes algStrategy, read back through isAlgStrategy.
     */
    public void setAlgEnabled(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public int getWeight() {
        return weight;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setWinPrice(Double winPrice) {
        this.winPrice = winPrice;
    }

    /**
     * Same format as setViewSize: width, a decoded separator, then height. For example, 640 and
     * 100 give "640", the separator, then "100". The width and height fields stay unchanged.
     */
    public void setAdSize(int width, int height) {
        adSize = width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Same computation as getShowElapsed: 0 while showTime is not positive, otherwise uptime minus
     * showTime, clamped at 0.
     */
    public long getShowAge() {
        if (showTime <= 0L) {
            return 0L;
        }
        return Math.max(0L, SystemClock.uptimeMillis() - showTime);
    }

    public String getChannel() {
        return channel;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * 0 until setEcpmLimit or fromPositionConfig sets it.
     */
    public int getShowLimit() {
        return showLimit;
    }

    @Override
    public String toString() {
        // Pairs each decoded label with a getter value, in a fixed order. StringBuilder prints
        // null references as "null". The report flag printed is the switch-gated isReportEnabled.
        // Every decode call runs again on each call, and fields declared after this method are not
        // printed.
        return new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(getAdTag())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getStgId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getStgName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCrowdId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getModuleId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getModuleName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLoadStatus())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getEcpmLevel())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPlacementId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getExtraParam())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSequenceId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLayerIndex())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdUnitId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSourceId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdTitle())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdUrl())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdPlatform())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSourceType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAbTestId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdIcon())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPackageName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getBidToken())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLoadMode())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getBidEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getStgType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getGroupName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSceneName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getConfigVersion())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLandingUrl())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getRequestStartTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLoadedTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getRequestEndTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(getCacheStartTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCacheEndTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getShowTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getFillTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdSource())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getNetworkType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getThresholdEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getRequestId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLoadSource())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getTargetEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(getTraceId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getBiddingPrice())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSdkVersion())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getErrorMsg())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getWeight())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getBidType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getRenderType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getGroupId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getFailReason())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getChannel())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdMaterial())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdExtra())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAppId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCostTime())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(getMinEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getMaxEcpm())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getShowLimit())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getEcpmLimitLevel())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSceneId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isShown())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isClicked())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getLegacyPosId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getMaterialId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isClosed())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPositionIndex())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getExtraJson())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCoverUrl())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdStyle())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPageName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSessionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdIndex())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getUserGroup())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getShowTrackUrls())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getClickTrackUrls())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isConfigFromCache())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getDeepLink())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPreload())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCacheHit())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getBidding())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getGroupIndex())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isReportEnabled())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isAlgStrategy())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPredictJson())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getPredictId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdCode())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isTimeout())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getShowCount())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdDesc())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSlotId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getSecondPrice())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getFloorPrice())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getRetryCount())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getErrorCode())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdSize())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getViewSize())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAdStyleName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAutoStrategyType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getAutoStrategyIndex())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getWinPrice())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCacheType())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getReused())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getUseLocalStgReason())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
    }

    // Members the callers use that the fields above do not cover
    private boolean customFlag;
    /**
     * Neither customFlag above nor any field from here down is read by equals, hashCode or
     * toString. Two configs that differ only in these fields compare equal and print alike.
     */
    private String adPosKey;
    private String sceneTag;
    private String lastTagValue;
    private String cpCode;
    private String llTag;
    private int cacheIndex;
    private boolean moduleEnabled;
    private int level;
    private String strategyId;
    private int requestIndex;
    private long startTime;
    private String bidSourceId;
    private String bidPlacementId;
    private String adFormat;
    private long bidDuration;
    private String showSource;
    private String bidId;
    private double bidFloor;
    private String bidCount;
    /**
     * A plain stored int set through setAdHash. hashCode does not read it.
     */
    private int adHash;
    private int rank;
    private int loadCount;
    private long endTime;
    private double cacheRate;
    private double priceFloor;
    private String sourceTag;
    private String shownAdPosId;
    private int ruleLevel;
    private long renderTime;
    private int cacheLevel;
    private int cacheTimeDuration;
    private int fillAdTargetNum;
    /**
     * Boxed Double, so it is null until setBidValueDouble is called with a value.
     */
    private Double bidValueDouble;
    private String extraCodeName;
    private int width;
    private String slotName;
    private int height;
    private int priorityS;
    private int requestCount;
    private long loadTime;
    private String channelCode;
    private double ecpmScore;
    private int defaultValue;
    private boolean loadSuccess;
    private int errorType;
    private int statusCode;
    private String errorMessage;
    /**
     * Nullable Long, returned as is by getDeadline.
     */
    private Long deadline;
    private long remainingTime;
    private double price;
    private double ruleName;
    private String crowdName;
    private boolean fullScreen;
    /**
     * Nullable Boolean. getVipFlag returns null until setVipFlag stores a value.
     */
    private Boolean vipFlag;
    private int resultCode;
    private String dspName;
    private int lineIndex;
    private int rewardAmount;
    private String adTypeCode;
    private String adTypeTagName;
    private String targetUrl;
    private String targetLabel;
    private String adId;
    private long requestTime;
    private boolean configSwitch;
    private String deprecatedName;
    private boolean predictEcpmFlag;
    private boolean ruleHit;
    private int ruleValue;
    private boolean ruleMatched;
    private String typeId;
    private String loadCountString;
    private String lastTag;
    private String nameTag;
    private long renderDuration;
    private String channelName;
    private int slotType;
    private String positionAlias;
    private String sourceCode;
    private int slotValue;
    private String format;
    private int requestMode;
    private int adTypeCodeValue;
    private int displayFlag;
    private String ruleGroup;
    private int sortOrder;
    private long elapsedTime;
    private int adMode;
    private long duration;
    private String renderElapsed;
    private int statusFlag;
    private String appChannelName;
    private String cacheKey;
    private String adSourceTag;
    private int requestOrder;
    private int requestRound;
    private String adPosAlias;
    /**
     * Integer rather than int. Callers that unbox getCacheFlagIndex into an int get
     * NullPointerException while it is null.
     */
    private Integer cacheFlagIndex;
    /**
     * Boxed and null by default. Unboxing getEcpmBid into a double while it is null throws
     * NullPointerException.
     */
    private Double ecpmBid;
    private int priorityFour;
    private double ecpmValue;
    private double ecpmBaseDouble;
    private double defaultEcpm;
    private int biddingType;
    private String biddingTag;
    private long elapsedSinceStart;
    private String limitStg;
    private int compositeCount;
    private String limitAdIds;
    private String limitPlatforms;
    private JSONObject extraInfoJson;
    private String adTitle2Key;
    private String adPosTypeName2;
    private int adSubCode;
    private int adSubType;
    private int levelIndex;
    private long timeStart;
    private long timeEnd;
    private String platform;
    private String adPosTypeAlias;
    private long cacheTime;
    private int levelCount;
    private int maxCount;
    private double ecpmFloor;
    private double ecpmRank;
    private int bidRound;
    private double predictEcpm;
    private double predictEcpmValue;
    private int minLevelValue;
    private long showDuration;
    private int extraCode;
    private String pageIdsText;
    private List<String> pageIdList;
    private List<String> pageIds;
    private String adName;
    private int adCount;
    private boolean useLocalConfig;
    private String strategyTag;
    private String bidResult;
    private String callbackExtra;
    private boolean fromNetwork;
    private String extraInfo;
    private String crowdIdExt;
    private String traceTag;
    private String subTraceTag;
    private String groupTag;
    private String batchTag;
    private String sessionTag;
    private String planId;
    private String planName;
    private String unitId;
    private String unitInfo;
    private String extraTag;
    private int bidMode;
    private String adPosTypeLabel;
    private String creativeId;
    private String materialUrl;
    private int materialType;
    private int videoType;
    private int showFlag;
    private String biddingCode;
    private String biddingState;
    private String winnerName;
    private double winnerPrice;
    private String lossReason;
    private double ecpmRatio;
    private String landingPage;
    private String sourceIdText;
    private int resultCodeValue;
    private String mediaUrl;
    private String requestUrl;
    private String requestSource;
    private int loadTimeValue;
    private int maxRetry;
    private int callbackFlag;
    private int rewardType;

    public boolean isCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(boolean customFlag) {
        this.customFlag = customFlag;
    }

    public void setAdPosKey(String adPosKey) {
        this.adPosKey = adPosKey;
    }

    public String getAdPosKey() {
        return adPosKey;
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    public void setLastTagValue(String lastTagValue) {
        this.lastTagValue = lastTagValue;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setLlTag(String llTag) {
        this.llTag = llTag;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public void setModuleEnabled(boolean moduleEnabled) {
        this.moduleEnabled = moduleEnabled;
    }

    public int getLevel() {
        return level;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    public void setRequestIndex(int requestIndex) {
        this.requestIndex = requestIndex;
    }

    /**
     * startTime is a separate field from requestStartTime. No duration getter here reads it.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBidSourceId(String bidSourceId) {
        this.bidSourceId = bidSourceId;
    }

    public void setBidPlacementId(String bidPlacementId) {
        this.bidPlacementId = bidPlacementId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setBidDuration(long bidDuration) {
        this.bidDuration = bidDuration;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setBidCount(String bidCount) {
        this.bidCount = bidCount;
    }

    public void setAdHash(int adHash) {
        this.adHash = adHash;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    /**
     * Separate from requestEndTime and cacheEndTime. Setting it does not change any duration
     * getter's result.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setCacheRate(double cacheRate) {
        this.cacheRate = cacheRate;
    }

    public void setPriceFloor(double priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setShownAdPosId(String shownAdPosId) {
        this.shownAdPosId = shownAdPosId;
    }

    public void setRuleLevel(int ruleLevel) {
        this.ruleLevel = ruleLevel;
    }

    /**
     * Stored as given. renderDuration is a separate field and is not derived from this one.
     */
    public void setRenderTime(long renderTime) {
        this.renderTime = renderTime;
    }

    public long getRenderTime() {
        return renderTime;
    }

    public void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    public void setCacheTimeDuration(int cacheTimeDuration) {
        this.cacheTimeDuration = cacheTimeDuration;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public void setBidValueDouble(Double bidValueDouble) {
        this.bidValueDouble = bidValueDouble;
    }

    public void setExtraCodeName(String extraCodeName) {
        this.extraCodeName = extraCodeName;
    }

    /**
     * setAdSize and setViewSize take their own width and height arguments. They neither read nor
     * update this field or height.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPriorityS(int priorityS) {
        this.priorityS = priorityS;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * loadTime is a different field from loadedTime. getLoadDuration and getShowDelay read only
     * loadedTime.
     */
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public double getEcpmScore() {
        return ecpmScore;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * May return null, so unbox it only after a null check.
     */
    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Separate from biddingPrice, winPrice and secondPrice. Setting it changes none of them.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public double getRuleName() {
        return ruleName;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Returns the stored Boolean, so null, true and false can all come back.
     */
    public Boolean getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(Boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDspName() {
        return dspName;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public void setAdTypeTagName(String adTypeTagName) {
        this.adTypeTagName = adTypeTagName;
    }

    public String getAdTypeTagName() {
        return adTypeTagName;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetLabel(String targetLabel) {
        this.targetLabel = targetLabel;
    }

    public String getAdId() {
        return adId;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setConfigSwitch(boolean configSwitch) {
        this.configSwitch = configSwitch;
    }

    public String getDeprecatedName() {
        return deprecatedName;
    }

    public void setPredictEcpmFlag(boolean predictEcpmFlag) {
        this.predictEcpmFlag = predictEcpmFlag;
    }

    public void setRuleHit(boolean ruleHit) {
        this.ruleHit = ruleHit;
    }

    public int getRuleValue() {
        return ruleValue;
    }

    public void setRuleMatched(boolean ruleMatched) {
        this.ruleMatched = ruleMatched;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getLoadCountString() {
        return loadCountString;
    }

    public void setLastTag(String lastTag) {
        this.lastTag = lastTag;
    }

    public String getNameTag() {
        return nameTag;
    }

    public long getRenderDuration() {
        return renderDuration;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getPositionAlias() {
        return positionAlias;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public int getSlotValue() {
        return slotValue;
    }

    public String getFormat() {
        return format;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public int getAdTypeCodeValue() {
        return adTypeCodeValue;
    }

    public int getDisplayFlag() {
        return displayFlag;
    }

    public String getRuleGroup() {
        return ruleGroup;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getAdMode() {
        return adMode;
    }

    public long getDuration() {
        return duration;
    }

    public String getRenderElapsed() {
        return renderElapsed;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public String getAppChannelName() {
        return appChannelName;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getAdSourceTag() {
        return adSourceTag;
    }

    public int getRequestOrder() {
        return requestOrder;
    }

    public int getRequestRound() {
        return requestRound;
    }

    public String getAdPosAlias() {
        return adPosAlias;
    }

    /**
     * Returns null until the field holds a value, so check before unboxing.
     */
    public Integer getCacheFlagIndex() {
        return cacheFlagIndex;
    }

    public Double getEcpmBid() {
        return ecpmBid;
    }

    public int getPriorityFour() {
        return priorityFour;
    }

    public double getEcpmValue() {
        return ecpmValue;
    }

    public double getEcpmBaseDouble() {
        return ecpmBaseDouble;
    }

    public double getDefaultEcpm() {
        return defaultEcpm;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public String getBiddingTag() {
        return biddingTag;
    }

    public long getElapsedSinceStart() {
        return elapsedSinceStart;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public void setCompositeCount(int compositeCount) {
        this.compositeCount = compositeCount;
    }

    public void setLimitAdIds(String limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public void setLimitPlatforms(String limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public JSONObject getExtraInfoJson() {
        return extraInfoJson;
    }

    public String getAdTitle2Key() {
        return adTitle2Key;
    }

    public String getAdPosTypeName2() {
        return adPosTypeName2;
    }

    public int getAdSubCode() {
        return adSubCode;
    }

    public int getAdSubType() {
        return adSubType;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdPosTypeAlias() {
        return adPosTypeAlias;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public double getEcpmFloor() {
        return ecpmFloor;
    }

    public double getEcpmRank() {
        return ecpmRank;
    }

    public int getBidRound() {
        return bidRound;
    }

    public double getPredictEcpm() {
        return predictEcpm;
    }

    public double getPredictEcpmValue() {
        return predictEcpmValue;
    }

    public int getMinLevelValue() {
        return minLevelValue;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public String getPageIdsText() {
        return pageIdsText;
    }

    /**
     * Returns the stored list reference, which is null until the field is assigned.
     */
    public List<String> getPageIdList() {
        return pageIdList;
    }

    public List<String> getPageIds() {
        return pageIds;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isUseLocalConfig() {
        return useLocalConfig;
    }

    public String getStrategyTag() {
        return strategyTag;
    }

    public String getBidResult() {
        return bidResult;
    }

    public String getCallbackExtra() {
        return callbackExtra;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getCrowdIdExt() {
        return crowdIdExt;
    }

    public String getTraceTag() {
        return traceTag;
    }

    public String getSubTraceTag() {
        return subTraceTag;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getBatchTag() {
        return batchTag;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitInfo() {
        return unitInfo;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public int getBidMode() {
        return bidMode;
    }

    public String getAdPosTypeLabel() {
        return adPosTypeLabel;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getBiddingCode() {
        return biddingCode;
    }

    public String getBiddingState() {
        return biddingState;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public double getWinnerPrice() {
        return winnerPrice;
    }

    public String getLossReason() {
        return lossReason;
    }

    public double getEcpmRatio() {
        return ecpmRatio;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getSourceIdText() {
        return sourceIdText;
    }

    public int getResultCodeValue() {
        return resultCodeValue;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public int getLoadTimeValue() {
        return loadTimeValue;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getCallbackFlag() {
        return callbackFlag;
    }

    public int getRewardType() {
        return rewardType;
    }

    /**
     * Formats the int in decimal through String.valueOf. For example, 404 gives "404" and -1 gives
     * "-1". It reads no field.
     */
    public String codeToString(int code) {
        return String.valueOf(code);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * Separate from adFormat. setBidAdFormat does not change what getAdFormat returns.
     */
    private String bidAdFormat;

    public void setBidAdFormat(String bidAdFormat) {
        this.bidAdFormat = bidAdFormat;
    }

    /**
     * Plain stored strings with a getter and setter each. None of them takes part in equals,
     * hashCode or toString.
     */
    private String sourceClassName;
    private String appTrackingId;
    private String channelTrackingId;
    private String userTrackingId;
    private String deviceTrackingId;
    private String sessionTrackingId;
    private String toBuyer;
    private String winUrl;
    private String adToken;
    private String appName;
    private String corporationName;

    public String getSourceClassName() {
        return this.sourceClassName;
    }

    public void setSourceClassName(String sourceClassName) {
        this.sourceClassName = sourceClassName;
    }

    public String getAppTrackingId() {
        return this.appTrackingId;
    }

    public void setAppTrackingId(String appTrackingId) {
        this.appTrackingId = appTrackingId;
    }

    public String getChannelTrackingId() {
        return this.channelTrackingId;
    }

    public void setChannelTrackingId(String channelTrackingId) {
        this.channelTrackingId = channelTrackingId;
    }

    public String getUserTrackingId() {
        return this.userTrackingId;
    }

    public void setUserTrackingId(String userTrackingId) {
        this.userTrackingId = userTrackingId;
    }

    public String getDeviceTrackingId() {
        return this.deviceTrackingId;
    }

    public void setDeviceTrackingId(String deviceTrackingId) {
        this.deviceTrackingId = deviceTrackingId;
    }

    public String getSessionTrackingId() {
        return this.sessionTrackingId;
    }

    public void setSessionTrackingId(String sessionTrackingId) {
        this.sessionTrackingId = sessionTrackingId;
    }

    public String getToBuyer() {
        return this.toBuyer;
    }

    public void setToBuyer(String toBuyer) {
        this.toBuyer = toBuyer;
    }

    public String getWinUrl() {
        return this.winUrl;
    }

    public void setWinUrl(String winUrl) {
        this.winUrl = winUrl;
    }

    public String getAdToken() {
        return this.adToken;
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCorporationName() {
        return this.corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    /**
     * Both bounds stay 0 until setSegmentBounds is called.
     */
    private int segmentPriceLow;
    private int segmentPriceHigh;

    /** Records the bid price range of the strategy segment in use. */
    public void setSegmentBounds(int low, int high) {
        // Stores both ends as given, with no check that low is at most high. For example,
        // setSegmentBounds(200, 100) keeps low at 200 and high at 100.
        this.segmentPriceLow = low;
        this.segmentPriceHigh = high;
    }

    /**
     * Returns whatever low value setSegmentBounds last stored, or 0 before the first call.
     */
    public int getSegmentPriceLow() {
        return segmentPriceLow;
    }

    public int getSegmentPriceHigh() {
        return segmentPriceHigh;
    }
}
