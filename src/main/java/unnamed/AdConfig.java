/*
 * Holds the ad SDK's settings in two groups. Builder values are copied by the private constructor
 * into final fields and never change after build(). Other fields are plain mutable values that
 * callers set after build() through setters. Several getters expose builder fields under different
 * names, and some return the same field. Derived answers such as isDisabled and isPrivacyAgreed
 * are computed on every call rather than stored.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The ad SDK's configuration, built once at start with {@link #builder()} (see {@link SdkManager#buildSdk(InitParams)})
 * and read through {@link AdSdkManager#getConfig()}.
 */
public class AdConfig {

    /**
     * Each of these fields is assigned only in the private constructor. The list, the array and
     * the suppliers are stored as the very objects that were passed to the builder.
     */
    private final String splashUrl;
    private final int orientation;
    private final String extraParams;
    private final String iconUrl;
    private final String rewardAdId;
    private final String timeoutMillis;
    private final String cacheEnabled;
    private final String legacyFlag;
    private final String userId;
    private final String appName;
    /**
     * This int is kept from the builder, but getAppKey() returns the separate String field
     * appKeyId instead.
     */
    private final int appKey;
    private final int debugEnabled;
    private final String appLabel;
    /**
     * bannerUrl and preloadEnabled hold suppliers, so their values are produced when they are read
     * rather than at build time.
     */
    private final Supplier<?> bannerUrl;
    private final String secureFlag;
    private final Supplier<?> preloadEnabled;
    private final String sdkVersion;
    private final String signature;
    private final String contentUrl;
    private final String loadTimeoutSeconds;
    private final String adActivityClass;
    private final String channelId;
    private final String appId;
    private final String adCallbackHandler;
    private final String cacheKey;
    private final String configId;
    private final boolean autoPlayEnabled;
    private final String logoPath;
    private final boolean regionCode;
    private final Class<? extends AdServiceProvider> splashActivityClass;
    private final boolean rewardActivityClass;
    private final int placementId;
    private final int tagName;
    private final List<String> fallbackId;
    private final AuthDispatcher retryCount;
    private final String privacyUrl;
    private final String priority;
    private final String adStrategy;
    private final LogConfigE[] extraData;
    /**
     * This flag is not a builder field and not final. It starts false and changes only through
     * setTrackingEnabled.
     */
    private boolean trackingEnabled;
    /** Cached user tokens that need no privacy consent; none are configured unless set here. */
    private String[] exemptTokens;

    /**
     * Each builder value is copied once, so later calls on the same Builder do not alter this
     * config. Shared objects such as fallbackId or extraData still point at what the builder held.
     */
    private AdConfig(Builder b) {
        this.splashUrl = b.splashUrl;
        this.orientation = b.orientation;
        this.extraParams = b.extraParams;
        this.iconUrl = b.iconUrl;
        this.rewardAdId = b.rewardAdId;
        this.timeoutMillis = b.timeoutMillis;
        this.cacheEnabled = b.cacheEnabled;
        this.legacyFlag = b.legacyFlag;
        this.userId = b.userId;
        this.appName = b.appName;
        this.appKey = b.appKey;
        this.debugEnabled = b.debugEnabled;
        this.appLabel = b.appLabel;
        this.bannerUrl = b.bannerUrl;
        this.secureFlag = b.secureFlag;
        this.preloadEnabled = b.preloadEnabled;
        this.sdkVersion = b.sdkVersion;
        this.signature = b.signature;
        this.contentUrl = b.contentUrl;
        this.loadTimeoutSeconds = b.loadTimeoutSeconds;
        this.adActivityClass = b.adActivityClass;
        this.channelId = b.channelId;
        this.appId = b.appId;
        this.adCallbackHandler = b.adCallbackHandler;
        this.cacheKey = b.cacheKey;
        this.configId = b.configId;
        this.autoPlayEnabled = b.autoPlayEnabled;
        this.logoPath = b.logoPath;
        this.regionCode = b.regionCode;
        this.splashActivityClass = b.splashActivityClass;
        this.rewardActivityClass = b.rewardActivityClass;
        this.placementId = b.placementId;
        this.tagName = b.tagName;
        this.fallbackId = b.fallbackId;
        this.retryCount = b.retryCount;
        this.privacyUrl = b.privacyUrl;
        this.priority = b.priority;
        this.adStrategy = b.adStrategy;
        this.extraData = b.extraData;
    }

    /**
     * Each call returns a new, empty Builder. Values never set end up as 0, false or null in the
     * built config.
     */
    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebugEnabled() {
        // The int is read as a flag: any non-zero value, such as 1 or -1, counts as enabled, and
        // only 0 counts as disabled.
        return debugEnabled != 0;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the builder field named retryCount, which is typed AuthDispatcher.
     */
    public AuthDispatcher getAuthDispatcher() {
        return retryCount;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getLoadTimeoutSeconds() {
        return loadTimeoutSeconds;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getLegacyFlag() {
        return legacyFlag;
    }

    public String getConfigId() {
        return configId;
    }

    public LogConfigE[] getExtraData() {
        return extraData;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String[] getExemptTokens() {
        return exemptTokens;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Object getBannerUrl() {
        // The supplier is invoked on every call, so repeated reads may return different objects.
        // The result is null when no supplier was given.
        return bannerUrl != null ? bannerUrl.get() : null;
    }

    public Object getPreloadData() {
        // Works like getBannerUrl, but for the preloadEnabled supplier.
        return preloadEnabled != null ? preloadEnabled.get() : null;
    }

    public boolean isTrackingFlag() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * Every setter stores its argument unchecked and returns this for chaining. build() may be
     * called more than once, and each call produces an independent AdConfig from the current
     * values.
     */
    public static class Builder {
        private String splashUrl;
        private int orientation;
        private String extraParams;
        private String iconUrl;
        private String rewardAdId;
        private String timeoutMillis;
        private String cacheEnabled;
        private String legacyFlag;
        private String userId;
        private String appName;
        private int appKey;
        private int debugEnabled;
        private String appLabel;
        private Supplier<?> bannerUrl;
        private String secureFlag;
        private Supplier<?> preloadEnabled;
        private String sdkVersion;
        private String signature;
        private String contentUrl;
        private String loadTimeoutSeconds;
        private String adActivityClass;
        private String channelId;
        private String appId;
        private String adCallbackHandler;
        private String cacheKey;
        private String configId;
        private boolean autoPlayEnabled;
        private String logoPath;
        private boolean regionCode;
        private Class<? extends AdServiceProvider> splashActivityClass;
        private boolean rewardActivityClass;
        private int placementId;
        private int tagName;
        private List<String> fallbackId;
        private AuthDispatcher retryCount;
        private String privacyUrl;
        private String priority;
        private String adStrategy;
        private LogConfigE[] extraData;

        public Builder splashUrl(String splashUrl) {
            this.splashUrl = splashUrl;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder extraParams(String extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder rewardAdId(String rewardAdId) {
            this.rewardAdId = rewardAdId;
            return this;
        }

        public Builder timeoutMillis(String timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder cacheEnabled(String cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder legacyFlag(String legacyFlag) {
            this.legacyFlag = legacyFlag;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appKey(int appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder debugEnabled(int debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder appLabel(String appLabel) {
            this.appLabel = appLabel;
            return this;
        }

        public Builder bannerUrl(Supplier<?> bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public Builder secureFlag(String secureFlag) {
            this.secureFlag = secureFlag;
            return this;
        }

        public Builder preloadEnabled(Supplier<?> preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder contentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder loadTimeoutSeconds(String loadTimeoutSeconds) {
            this.loadTimeoutSeconds = loadTimeoutSeconds;
            return this;
        }

        public Builder adActivityClass(String adActivityClass) {
            this.adActivityClass = adActivityClass;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder adCallbackHandler(String adCallbackHandler) {
            this.adCallbackHandler = adCallbackHandler;
            return this;
        }

        public Builder cacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder configId(String configId) {
            this.configId = configId;
            return this;
        }

        public Builder autoPlayEnabled(boolean autoPlayEnabled) {
            this.autoPlayEnabled = autoPlayEnabled;
            return this;
        }

        public Builder logoPath(String logoPath) {
            this.logoPath = logoPath;
            return this;
        }

        public Builder regionCode(boolean regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public Builder splashActivityClass(Class<? extends AdServiceProvider> splashActivityClass) {
            this.splashActivityClass = splashActivityClass;
            return this;
        }

        public Builder rewardActivityClass(boolean rewardActivityClass) {
            this.rewardActivityClass = rewardActivityClass;
            return this;
        }

        public Builder placementId(int placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder tagName(int tagName) {
            this.tagName = tagName;
            return this;
        }

        public Builder fallbackId(List<String> fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public Builder retryCount(AuthDispatcher retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder privacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder priority(String priority) {
            this.priority = priority;
            return this;
        }

        public Builder adStrategy(String adStrategy) {
            this.adStrategy = adStrategy;
            return this;
        }

        public Builder extraData(LogConfigE[] extraData) {
            this.extraData = extraData;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }

    // Members the SDK's callers read that no builder field carries.
    private String supportGroupPackages;

    /** The group packages this app supports, sent with the global-config request. */
    public String getSupportGroupPackages() {
        return supportGroupPackages;
    }

    /**
     * Unlike the builder fields, this value can be replaced at any time by any holder of the
     * config.
     */
    public void setSupportGroupPackages(String supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
    }

    // Added for the statistics callers (EventReporter5, ReportUploader, AdService, AdSdkManager, ActivityTracker).

    public String getSecureFlag() {
        return secureFlag;
    }

    /** No app id configured: the SDK's reports stay off. */
    public boolean isDisabled() {
        // A null appId and an appId of length zero both count as disabled. Any other value, even
        // one made only of spaces, counts as set, because isEmpty does not trim.
        return appId == null || appId.isEmpty();
    }

    public boolean isLocationEnabled() {
        // Returns the builder's regionCode flag.
        return regionCode;
    }

    /** A debug build talks to the test servers. */
    public boolean isTestEnvironment() {
        // Always gives the same answer as isDebugEnabled, since both read the debugEnabled int.
        return isDebugEnabled();
    }

    public String getAdActivityClass() {
        return adActivityClass;
    }

    // Members the callers read that no builder field carries: each has a field of its own, set after build().
    private String wxAppId;
    /**
     * These fields are filled only through their setters after build(). Until then, references are
     * null and booleans false.
     */
    private String appKeyId;
    private SdkInitCallback adListener;
    private AdEventListener2 adEventListener;
    private String oaidUrl;
    private String customData;
    private String sessionId;
    private String cityCode;
    private String gdtAppId;
    private String csjAppId;
    private String ksAppId;
    private String baiduAppSid;
    private String placementName;
    private String videoAdId;
    private String timeoutFlag;
    private String pageViewFlag;
    private String coverUrl;
    private String preloadRewardFlag;
    private String bannerSourceId;
    private String appKeyValue;
    private String portraitEnabled;
    private String personalizedFlag;
    private String splashUrlValue;
    private String uploadEnabled;
    private boolean preloadFlag;
    private boolean customFlag;
    private boolean installTrackEnabled;
    private boolean toastEnabled;
    private boolean privacyFirst;
    private boolean backgroundEnabled;
    private boolean skipSplash;
    private boolean adReady;
    private String token;
    /**
     * Starts empty with each config and is filled per source name by setTestDeviceIdList.
     */
    private final Map<String, List<String>> sourceIds = new HashMap<>();

    /** The WeChat app id used for sign-in and pay. */
    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /** The account SDK's app key. */
    public String getAppKey() {
        // Returns appKeyId, set by setAppKeyId, not the builder's int appKey.
        return appKeyId;
    }

    public void setAppKeyId(String appKeyId) {
        this.appKeyId = appKeyId;
    }

    /** Told whether the account SDK started, and with which user. */
    public SdkInitCallback getAdListener() {
        return adListener;
    }

    public void setAdListener(SdkInitCallback adListener) {
        this.adListener = adListener;
    }

    /** Told when the privacy consent is revoked. */
    public AdEventListener2 getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(AdEventListener2 adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** The SDK's own screen class: the builder's splashActivityClass. */
    public Class<? extends AdServiceProvider> getActivityClass() {
        return splashActivityClass;
    }

    /** The certificate path the OAID helper is started with. */
    public String getOaidUrl() {
        return oaidUrl;
    }

    public void setOaidUrl(String oaidUrl) {
        this.oaidUrl = oaidUrl;
    }

    /** A channel value that marks a special (test) environment. */
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** GDT app id. */
    public String getAppUrl() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    /** CSJ (Pangle) app id. */
    public String getTagId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    /** Kuaishou app id. */
    public String getAppIdValue() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    /** Baidu app sid (also read as getAppSid, getBaiduAppSid, getLastActiveTime). */
    public String getOrientation() {
        return baiduAppSid;
    }

    public void setBaiduAppSid(String baiduAppSid) {
        this.baiduAppSid = baiduAppSid;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getVideoAdId() {
        return videoAdId;
    }

    public void setVideoAdId(String videoAdId) {
        this.videoAdId = videoAdId;
    }

    public String getTimeoutFlag() {
        return timeoutFlag;
    }

    public void setTimeoutFlag(String timeoutFlag) {
        this.timeoutFlag = timeoutFlag;
    }

    public String getPageViewFlag() {
        return pageViewFlag;
    }

    public void setPageViewFlag(String pageViewFlag) {
        this.pageViewFlag = pageViewFlag;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPreloadRewardFlag() {
        return preloadRewardFlag;
    }

    public void setPreloadRewardFlag(String preloadRewardFlag) {
        this.preloadRewardFlag = preloadRewardFlag;
    }

    public String getBannerSourceId() {
        return bannerSourceId;
    }

    public void setBannerSourceId(String bannerSourceId) {
        this.bannerSourceId = bannerSourceId;
    }

    public String getAppKeyValue() {
        return appKeyValue;
    }

    public void setAppKeyValue(String appKeyValue) {
        this.appKeyValue = appKeyValue;
    }

    /**
     * Returns the stored String, possibly null, rather than a boolean.
     */
    public String isPortraitEnabled() {
        return portraitEnabled;
    }

    public void setPortraitEnabled(String portraitEnabled) {
        this.portraitEnabled = portraitEnabled;
    }

    public String getPersonalizedFlag() {
        return personalizedFlag;
    }

    public void setPersonalizedFlag(String personalizedFlag) {
        this.personalizedFlag = personalizedFlag;
    }

    public String getSplashUrlValue() {
        return splashUrlValue;
    }

    public void setSplashUrlValue(String splashUrlValue) {
        this.splashUrlValue = splashUrlValue;
    }

    public String getUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(String uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public boolean isPreloadFlag() {
        return preloadFlag;
    }

    public void setPreloadFlag(boolean preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public boolean isCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(boolean customFlag) {
        this.customFlag = customFlag;
    }

    public boolean isInstallTrackEnabled() {
        return installTrackEnabled;
    }

    public void setInstallTrackEnabled(boolean installTrackEnabled) {
        this.installTrackEnabled = installTrackEnabled;
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    /** The privacy dialog comes before anything else. */
    public boolean isPrivacyFirst() {
        return privacyFirst;
    }

    public void setPrivacyFirst(boolean privacyFirst) {
        this.privacyFirst = privacyFirst;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public boolean isSkipSplash() {
        return skipSplash;
    }

    public void setSkipSplash(boolean skipSplash) {
        this.skipSplash = skipSplash;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    /**
     * Returns the same field as getOrientation; so do the two getters below. All four change
     * together when that field's setter is called.
     */
    public String getAppSid() {
        return baiduAppSid;
    }

    public String getBaiduAppSid() {
        return baiduAppSid;
    }

    public String getLastActiveTime() {
        return baiduAppSid;
    }

    /** The user's token, set after sign-in. */
    public String getToken() {
        return token;
    }

    public void setUserToken(String token) {
        // Despite its name, this setter writes the token field that getToken reads. The field
        // stays null until it is called.
        this.token = token;
    }

    /** The ids configured for an ad source by name, the fallback when its own id is empty. */
    public List<String> getTestDeviceIdList(String source) {
        // Returns null for a source name that was never set. The stored list itself is returned,
        // so changes made to it show up in later reads.
        return sourceIds.get(source);
    }

    public void setTestDeviceIdList(String source, List<String> ids) {
        // A second call for the same source replaces the earlier list, and a null list is stored
        // as a mapping to null.
        sourceIds.put(source, ids);
    }

    public boolean isPrivacyAgreed() {
        // Nothing is stored here: each call asks the PrivacyManager singleton, so the answer
        // follows consent changes without this config being updated.
        return PrivacyManager.getInstance().isAgreed();
    }

    // Builder fields read under the callers' names.

    public String priority() {
        // Returns the same builder field as getChannelName.
        return priority;
    }

    /** The channel name (the builder's priority field). */
    public String getChannelName() {
        return priority;
    }

    /** The activity the SDK returns to (the builder's splashActivityClass). */
    public Class<?> getLaunchActivityClass() {
        // Returns the same object as getActivityClass, typed only as Class<?>.
        return splashActivityClass;
    }

    public int getRetryLimit() {
        // Returns the builder's placementId value.
        return placementId;
    }

    public int getRetryCount() {
        // Returns the builder's tagName int, not the AuthDispatcher held in the field named
        // retryCount.
        return tagName;
    }
}
