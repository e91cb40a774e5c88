package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.List;
import java.util.function.Supplier;

/**
 * The ad SDK's configuration, built once at start with {@link #builder()} (see {@link SdkManager#buildSdk(InitParams)})
 * and read through {@link AdSdkManager#getConfig()}.
 */
public class AdConfig {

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
    private final int appKey;
    private final int debugEnabled;
    private final String appLabel;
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
    private final Class<?> splashActivityClass;
    private final boolean rewardActivityClass;
    private final int placementId;
    private final int tagName;
    private final List<String> fallbackId;
    private final AuthDispatcher retryCount;
    private final String privacyUrl;
    private final String priority;
    private final String adStrategy;
    private final LogConfigE[] extraData;
    private boolean trackingEnabled;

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

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebugEnabled() {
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
        return bannerUrl != null ? bannerUrl.get() : null;
    }

    public Object getPreloadData() {
        return preloadEnabled != null ? preloadEnabled.get() : null;
    }

    public boolean isTrackingFlag() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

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
        private Class<?> splashActivityClass;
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

        public Builder splashActivityClass(Class<?> splashActivityClass) {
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

    public void setSupportGroupPackages(String supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
    }

    // Added for the statistics callers (EventReporter5, ReportUploader, AdService, AdSdkManager, ActivityTracker).

    public String getSecureFlag() {
        return secureFlag;
    }

    /** No app id configured: the SDK's reports stay off. */
    public boolean isDisabled() {
        return appId == null || appId.isEmpty();
    }

    public boolean isLocationEnabled() {
        return regionCode;
    }

    /** A debug build talks to the test servers. */
    public boolean isTestEnvironment() {
        return isDebugEnabled();
    }

    public String getAdActivityClass() {
        return adActivityClass;
    }
}
